/*
 * Second step of connecting: sends the cache config to the bound ITrainingCacheManagerService and
 * returns a future for the RemoteCacheClient. ConnectionCallbacksStub receives this callback and
 * the future, so the connection result arrives there. Here the future fails only when the call
 * cannot be made: reason 4 for remote or security errors and reason 1 for anything else.
 */
package unnamed;

import android.os.RemoteException;

public final class ServiceConnectCallback implements AsyncFunction {

  public final CacheSnapshot cacheConfig;
  
  public final Scheduler executor;

  public final ConnectionBuilder connector;

  ServiceConnectCallback(
      CacheSnapshot cacheConfig, Scheduler executor, ConnectionBuilder connector) {
    this.cacheConfig = cacheConfig;
    this.executor = executor;
    this.connector = connector;
  }

  private final ListenableFuture<RemoteCacheClient> connect(ITrainingCacheManagerService createService) {
    ResultDispatcher resultFuture = new ResultDispatcher<>();
    try {
      createService.connect(new ParcelableMessage(this.cacheConfig), 
          new ConnectionCallbacksStub(this, resultFuture));
    } catch (RemoteException | SecurityException e) {
      resultFuture.setFailure(new CacheServiceException(4, e));
    } catch (Throwable e) {
      resultFuture.setFailure(new CacheServiceException(1, e));
    }
    return resultFuture;
  }

  @Override
  public final ListenableFuture apply(Object obj) {
    return connect((ITrainingCacheManagerService) obj);
  }
}
