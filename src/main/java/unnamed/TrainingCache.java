/*
 * Declares the six calls a client makes on the training cache service, three of which answer
 * through callback binders. TrainingCacheProxy and TrainingCacheStub number them 1 to 6 in an
 * order unlike the one declared here.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote training cache service interface.
 */
public interface TrainingCache extends IInterface {
    void setConfig(final ParcelableMessage param) throws RemoteException;
    void putData(final byte[] k, final String v) throws RemoteException;
    void linkBinder(final IBinder binder) throws RemoteException;
    void selectData(final CacheRequest it, final SelectDataCallback cb) throws RemoteException;
    void getCensus(String key, CensusCallback cb) throws RemoteException;
    void eraseCache(ErasureCallback cb) throws RemoteException;
}
