package unnamed;

/**
 * beginOperation2 must come before the other calls and be paired with endOperation.
 */
public interface CacheOperations<T extends ExecutorHandle> {
  ListenableFuture<?> updateConfig(CacheStats config);


  void beginOperation2();

  /**
   * End an operation on the cache.

   * The remote client is disconnected and the stored reference dropped when the number of open operations reaches 0.
   */
  ListenableFuture<?> endOperation();

  ListenableFuture clear();
}
