package unnamed;

import java.util.concurrent.Executor;

/** {@link FutureUtils#transformAsync} under its short name. */
public final class ezu extends FutureUtils {
  private ezu() {}

  public static <I, O> ResultFuture<O> a(ListenableFuture<I> input,
      fab<? super I, ? extends O> function, Executor executor) {
    return transformAsync(input, function, executor);
  }
}
