/*
 * Remote command that passes the client's binder to the service and then tears down the local
 * connection.
 */
package unnamed;

import android.os.RemoteException;

final class DisconnectCommand implements RemoteCommand {
  
  public final RemoteCacheClientImpl cache;

  @Override
  public final void run() throws RemoteException {
    RemoteCacheClientImpl cache = this.cache;
    try {
      cache.remoteService.linkBinder(cache.binder);
    } finally {
      cache.connector.disconnect();
      cache.disconnected.set(true);
    }
  }

  DisconnectCommand(RemoteCacheClientImpl cache) {
    this.cache = cache;
  }
}
