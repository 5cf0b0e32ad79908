package unnamed;

/** A step that turns a value into the future of the next value. */
public interface AsyncFunction<I, O> {
  ListenableFuture<O> apply(I input) throws Exception;
}
