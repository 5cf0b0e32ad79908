/*
 * Remote command that sends a CacheStats config to the service inside a ParcelableMessage;
 * RemoteCacheClientImpl.runCommand runs it and maps its failures.
 */
package unnamed;

import android.os.RemoteException;

final class SetConfigCommand implements RemoteCommand {
  
  public final RemoteCacheClientImpl cache;
  
  public final CacheStats config;

  @Override
  public final void run() throws RemoteException {
    RemoteCacheClientImpl build = cache;
    CacheStats config = 
        this.config;
    build.remoteService.setConfig(new ParcelableMessage(config));
  }

  SetConfigCommand(RemoteCacheClientImpl cache, CacheStats config) {
    this.cache = cache;
    this.config = config;
  }
}
