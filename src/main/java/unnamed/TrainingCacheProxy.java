/*
 * Turns each TrainingCache call into a binder transaction: arguments go into a parcel from
 * obtainData and are sent under a fixed code, 1 putData, 2 getCensus, 3 selectData, 4 eraseCache,
 * 5 linkBinder, 6 setConfig. TrainingCacheStub reads the same codes and argument order, so both
 * sides must change together.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class TrainingCacheProxy extends BaseProxy implements TrainingCache {
    TrainingCacheProxy(final IBinder binder) {
        super(binder, "com.google.android.libraries.micore.training.cache.service.ITrainingCache");
    }

    @Override
    public final void putData(byte[] data, String name) throws RemoteException {
        final Parcel params = this.obtainData();
        // Bytes go before the name, matching the stub's createByteArray then readString.
        params.writeByteArray(data);
        params.writeString(name);
        this.transact(1, params);
    }

    @Override
    public final void getCensus(String key, CensusCallback cb) throws RemoteException {
        final Parcel params = this.obtainData();
        params.writeString(key);
        ParcelHelper.write(params, cb);
        this.transact(2, params);
    }

    @Override
    public final void selectData(CacheRequest req, SelectDataCallback cb) throws RemoteException {
        final Parcel params = this.obtainData();
        // The request is written first and the callback second, the order the stub reads them in.
        ParcelHelper.write(params, req);
        ParcelHelper.write(params, cb);
        this.transact(3, params);
    }

    @Override
    public final void eraseCache(ErasureCallback cb) throws RemoteException {
        final Parcel params = this.obtainData();
        ParcelHelper.write(params, cb);
        this.transact(4, params);
    }

    @Override
    public final void linkBinder(IBinder binder) throws RemoteException {
        final Parcel params = this.obtainData();
        // The stub passes whatever binder it reads here, null included, straight to linkBinder.
        params.writeStrongBinder(binder);
        this.transact(5, params);
    }

    @Override
    public final void setConfig(ParcelableMessage config) throws RemoteException {
        final Parcel params = this.obtainData();
        ParcelHelper.write(params, config);
        this.transact(6, params);
    }
}
