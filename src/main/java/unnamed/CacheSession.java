package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;

/**
 * One client's connection to its training caches (the service side of the training cache
 * interface): stores the data put under each cache name of the client's binding, and erases them.
 */
public final class CacheSession extends BaseStub {
  public static final String DESCRIPTOR =
      "com.google.android.libraries.micore.training.cache.service.ITrainingCache";

  public final TrainingCacheStore store;
  public final String binding;
  public ParcelableMessage config;

  public CacheSession(TrainingCacheStore store, String binding, ParcelableMessage config) {
    super(DESCRIPTOR);
    this.store = store;
    this.binding = binding;
    this.config = config;
  }

  @Override
  protected boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
    switch (code) {
      case 1: {
        byte[] bytes = data.createByteArray();
        String name = data.readString();
        try {
          store.put(binding, name, bytes);
        } catch (IOException e) {
          Logger.e("CacheSession", e, "Cannot store data in %s/%s", binding, name);
        }
        break;
      }
      case 4: {
        IBinder callback = data.readStrongBinder();
        store.erase(binding, null);
        IInterface local =
            callback == null ? null : callback.queryLocalInterface(PrivateBinder.CALLBACK_DESCRIPTOR);
        if (local instanceof ErasureCallback) {
          ((ErasureCallback) local).onErased();
        } else if (callback != null) {
          new ErasureCallbackProxy(callback).onErased();
        }
        break;
      }
      case 5:
        // The client's token: the session ends when the client dies.
        IBinder token = data.readStrongBinder();
        if (token != null) {
          token.linkToDeath(() -> config = null, 0);
        }
        break;
      case 6:
        config = ParcelHelper.read(data, ParcelableMessage.CREATOR);
        break;
      default:
        return false;
    }
    reply.writeNoException();
    return true;
  }
}
