package unnamed;

/**
 * Shared stateless supplier that always returns the shared null future.
 */
final class NullFutureSupplier implements faa {
  
  public static final faa INSTANCE = new NullFutureSupplier();

  @Override
  public final Future2 a() {
    return TrainingCacheClient.nullFuture;
  }

  private NullFutureSupplier() {}
}
