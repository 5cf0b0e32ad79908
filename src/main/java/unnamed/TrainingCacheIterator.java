/*
 * Declares the remote cursor a data selection returns: calls report size and position, move
 * through the data, and read the current item's key, bytes, request and timestamp.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface TrainingCacheIterator extends IInterface {
    int size() throws RemoteException;
    int position() throws RemoteException;

    boolean hasNext() throws RemoteException;

    void skip(final int i) throws RemoteException;
    void reset() throws RemoteException;
    void advance() throws RemoteException;

    String getKey() throws RemoteException;
    byte[] readCurrent() throws RemoteException;
    CacheRequest getRequest() throws RemoteException;
    long getTimestamp() throws RemoteException;
}
