/*
 * Declares the single callback sent when the cache has been erased.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ErasureCallback extends IInterface {
    void onErased() throws RemoteException;
}
