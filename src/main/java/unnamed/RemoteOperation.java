package unnamed;

/** An operation run against a {@link RemoteCacheClient}. */
interface RemoteOperation<T> {
  /**
   * Starts the operation on the given {@link RemoteCacheClient} and returns a
   * {@link ListenableFuture} for its result.
   */
  ListenableFuture<T> execute(RemoteCacheClient remoteCacheClient);
}
