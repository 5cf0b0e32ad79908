package unnamed;

/** A task that starts work and returns the future of its result. */
public interface AsyncCallable<V> {
  ListenableFuture<V> call() throws Exception;
}
