/*
 * Stateless callable that returns TrainingCacheClient's shared completed null future. trackPending
 * uses it to end its combined chains.
 */
package unnamed;

final class NullFutureSupplier implements AsyncCallable {
  
  public static final AsyncCallable INSTANCE = new NullFutureSupplier();

  @Override
  public final ListenableFuture call() {
    return TrainingCacheClient.nullFuture;
  }

  private NullFutureSupplier() {}
}
