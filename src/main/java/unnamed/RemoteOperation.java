package unnamed;

/** An operation run against a {@link RemoteCacheClient}. */
interface RemoteOperation<T> {
  /**
   * Starts the operation on the given {@link RemoteCacheClient} and returns a {@link Future2} for its result.
   */
  Future2<T> execute(RemoteCacheClient remoteCacheClient);
}
