/*
 * Declares the two outcomes of connecting to the training cache: a connection with a binder token,
 * or an error code with a message.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Connection callbacks from the training cache service.
 */
public interface ConnectionCallbacks extends IInterface {
    void onConnected(final TrainingCache conn, final IBinder token) throws RemoteException;
    void onError(final int errorCode, final String message) throws RemoteException;
}
