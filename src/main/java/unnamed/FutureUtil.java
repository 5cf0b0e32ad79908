package unnamed;

import java.util.concurrent.Executor;

/** {@link FutureUtils#transformAsync} under the name the language model loaders use. */
public final class FutureUtil extends FutureUtils {
  private FutureUtil() {}

  public static <I, O> ResultFuture<O> chainAsync(ListenableFuture<I> input,
      AsyncFunction<? super I, ? extends O> function, Executor executor) {
    return transformAsync(input, function, executor);
  }
}
