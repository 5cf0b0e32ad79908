package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback for a training data selection on the cache service.
 */
public interface SelectDataCallback extends IInterface {
    void onData(final TrainingCacheIterator it) throws RemoteException;
    void onError(final int errorCode, final String message) throws RemoteException;
}
