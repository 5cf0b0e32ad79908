package unnamed;

import java.util.concurrent.Executor;

/** {@link FutureUtils#transform}, also with a step that returns a future. */
public final class FutureTransformer extends FutureUtils {
  private FutureTransformer() {}

  public static <I, O> ResultFuture<O> transform(ListenableFuture<I> input,
      AsyncFunction<? super I, ? extends O> function, Executor executor) {
    return transformAsync(input, function, executor);
  }
}
