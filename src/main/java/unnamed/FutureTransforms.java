package unnamed;

import java.util.concurrent.Executor;

/** {@link FutureUtils#transformAsync} under the name the training cache client uses. */
public final class FutureTransforms extends FutureUtils {
  private FutureTransforms() {}

  public static <I, O> ResultFuture<O> transform(ListenableFuture<I> input,
      AsyncFunction<? super I, ? extends O> function, Executor executor) {
    return transformAsync(input, function, executor);
  }
}
