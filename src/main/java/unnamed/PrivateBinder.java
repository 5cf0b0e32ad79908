/*
 * Erases a named cache of a binding through the store, either by a direct call in this process or
 * as binder transaction code 1. The static eraseCache uses the local object when
 * queryLocalInterface finds one. Otherwise it writes binding, cache name and callback into a
 * parcel, and onTransact reads them back in that same order. Either way the store erases the
 * cache, the result is logged, and the callback is told.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The cache manager's binder for the app's own components: erases a cache of a binding and tells
 * the erasure callback.
 */
public class PrivateBinder extends BaseStub {
  public static final String DESCRIPTOR =
      "com.google.android.libraries.micore.training.cache.service.ITrainingCacheManagerServicePrivate";
  public static final String CALLBACK_DESCRIPTOR =
      "com.google.android.libraries.micore.training.cache.service.ITrainingCacheErasureCallback";

  public final TrainingCacheStore store;

  public PrivateBinder(TrainingCacheStore store) {
    super(DESCRIPTOR);
    this.store = store;
  }

  public void eraseCache(String binding, String cacheName, ErasureCallback callback)
      throws RemoteException {
    boolean erased = store.erase(binding, cacheName);
    Logger.i("PrivateBinder", "Erased cache %s/%s: %b", binding, cacheName, erased);
    callback.onErased();
  }

  /** Calls eraseCache on the binder, in this process or through a transaction. */
  public static void eraseCache(IBinder binder, String binding, String cacheName,
      ErasureCallback callback) throws RemoteException {
    // A local PrivateBinder skips parceling, so the callback object itself is passed through.
    IInterface local = binder.queryLocalInterface(DESCRIPTOR);
    if (local instanceof PrivateBinder) {
      ((PrivateBinder) local).eraseCache(binding, cacheName, callback);
      return;
    }
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      // The write order must match the reads in onTransact: token, then binding, then cache name,
      // then callback.
      data.writeInterfaceToken(DESCRIPTOR);
      data.writeString(binding);
      data.writeString(cacheName);
      ParcelHelper.write(data, callback);
      binder.transact(1, data, reply, 0);
      // Any exception the other side wrote into the reply is rethrown here, and the finally block
      // recycles both parcels even then.
      reply.readException();
    } finally {
      data.recycle();
      reply.recycle();
    }
  }

  @Override
  protected boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
    if (code != 1) {
      return false;
    }
    String binding = data.readString();
    String cacheName = data.readString();
    IBinder callback = data.readStrongBinder();
    // A callback in this process is used as it is; a remote or null binder is wrapped in a proxy.
    IInterface local = callback == null ? null : callback.queryLocalInterface(CALLBACK_DESCRIPTOR);
    eraseCache(binding, cacheName, local instanceof ErasureCallback
        ? (ErasureCallback) local : new ErasureCallbackProxy(callback));
    reply.writeNoException();
    return true;
  }
}
