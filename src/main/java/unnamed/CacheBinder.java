package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The cache manager's public interface: a client connects with its cache configuration and is
 * called back, on the connection callbacks binder, with its cache session.
 */
public interface CacheBinder {
  String DESCRIPTOR =
      "com.google.android.libraries.micore.training.cache.service.ITrainingCacheManagerService";

  void connect(ParcelableMessage config, IBinder callbacks) throws RemoteException;

  /** The receiving side of {@link CacheBinder}. */
  abstract class Stub extends BaseStub implements CacheBinder {
    protected Stub() {
      super(DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
      if (code != 1) {
        return false;
      }
      ParcelableMessage config = ParcelHelper.read(data, ParcelableMessage.CREATOR);
      connect(config, data.readStrongBinder());
      reply.writeNoException();
      return true;
    }
  }
}
