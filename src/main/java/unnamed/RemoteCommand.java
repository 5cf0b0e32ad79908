package unnamed;

import android.os.RemoteException;

/** A single call on the remote service. */
interface RemoteCommand {
  /**
   * Callers map RemoteException to reason 4.
   */
  void run() throws RemoteException;
}
