/*
 * Immutable bundle of the client, query and prototype that openIterator's background task reads.
 */
package unnamed;

final class OpenIteratorArgs<T> {
  
  public final RemoteCacheClientImpl cache;
  
  public final CacheRequest query;

  public final ExecutorHandle prototype;

  OpenIteratorArgs(RemoteCacheClientImpl cache, CacheRequest query, ExecutorHandle prototype) {
    this.cache = cache;
    this.query = query;
    this.prototype = prototype;
  }
}
