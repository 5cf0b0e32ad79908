package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.libraries.micore.training.cache.service.TrainingCacheManagerService;

/**
 * The cache manager's parts, built once per process for the client in the holder: the cache
 * store, and the binders it hands to each service instance.
 */
public final class CacheSource {
  public static final String CALLBACKS_DESCRIPTOR =
      "com.google.android.libraries.micore.training.cache.service.ITrainingCacheConnectionCallbacks";

  /** Sets a service's binders. */
  public interface Injector {
    void inject(TrainingCacheManagerService service);
  }

  public final CacheHolder holder;
  public final TrainingCacheStore store;

  public CacheSource(CacheHolder holder) {
    this.holder = holder;
    this.store = new TrainingCacheStore(holder.client.application);
  }

  public Injector getInjector() {
    return service -> {
      service.binder = new Manager(holder.client.application, store);
      service.privateBinder = new PrivateBinder(store);
    };
  }

  /** Connects each client to a session over its own caches, named by its package. */
  static final class Manager extends CacheBinder.Stub {
    final Context context;
    final TrainingCacheStore store;

    Manager(Context context, TrainingCacheStore store) {
      this.context = context;
      this.store = store;
    }

    @Override
    public void connect(ParcelableMessage config, IBinder callbacks) throws RemoteException {
      String binding = context.getPackageManager().getNameForUid(Binder.getCallingUid());
      CacheSession session =
          new CacheSession(store, binding != null ? binding : context.getPackageName(), config);
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken(CALLBACKS_DESCRIPTOR);
        data.writeStrongBinder(session);
        data.writeStrongBinder(new Binder());
        callbacks.transact(1, data, reply, 0);
        reply.readException();
      } finally {
        data.recycle();
        reply.recycle();
      }
    }
  }
}
