package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback for cache census data returned by a remote endpoint.
 */
public interface CensusCallback extends IInterface {
    void onError(final String msg) throws RemoteException;
    void onResult(final ParcelableMessage param) throws RemoteException;
}
