package unnamed;

/**
 * Each call returns a future rather than blocking on the remote service.
 */
public interface RemoteCacheClient {
  /** Opens an iterator over the cache entries selected by the request; each entry is parsed with a builder from the prototype. */
  <T extends ExecutorHandle> ListenableFuture<CacheIterator<T>> openIterator(CacheRequest request,T prototype);

  /** Sends the given cache config to the remote service. */
  ListenableFuture<?> setConfig(CacheStats stats);

  /** Disconnects from the remote service and releases the connection. */
  ListenableFuture<?> disconnect2();
}
