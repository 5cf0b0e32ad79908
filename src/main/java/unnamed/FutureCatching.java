package unnamed;

import java.util.concurrent.Executor;

/** {@link FutureUtils#catchingAsync} under the name the training cache client uses. */
public class FutureCatching extends FutureUtils {
  protected FutureCatching() {}

  public static <V, X extends Throwable> ResultFuture<V> catching(
      ListenableFuture<? extends V> input, Class<X> type, AsyncFunction<? super X, ? extends V> fallback,
      Executor executor) {
    return catchingAsync(input, type, fallback, executor);
  }
}
