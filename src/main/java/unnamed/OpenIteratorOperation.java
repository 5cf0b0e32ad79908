/*
 * Remote operation that opens an iterator for a query. It passes the owning TrainingCacheClient's
 * prototype so that the remote client parses entries into that message type.
 */
package unnamed;

final class OpenIteratorOperation<T extends ExecutorHandle> 
  implements RemoteOperation<CacheIterator<T>>{

  public final TrainingCacheClient<T> cache;
  
  public final CacheRequest query;

  @Override
  public final ListenableFuture<CacheIterator<T>> execute(RemoteCacheClient remoteClient) {
    TrainingCacheClient<T> trainingCacheClient = cache;
    return remoteClient.openIterator(query, trainingCacheClient.prototype);
  }
  
  OpenIteratorOperation(TrainingCacheClient<T> cache, CacheRequest query) {
    this.cache = cache;
    this.query = query;
  }
}
