package unnamed;

/** A task that starts work and returns the future of its result. */
public interface AsyncCallable<V> {
  Future2<V> call() throws Exception;
}
