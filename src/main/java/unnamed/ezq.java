package unnamed;

import java.util.concurrent.Executor;

/** {@link FutureUtils#catchingAsync} under its short name. */
public final class ezq extends FutureUtils {
  private ezq() {}

  public static <V, X extends Throwable> ResultFuture<V> a(ListenableFuture<? extends V> input,
      Class<X> type, fab<? super X, ? extends V> fallback, Executor executor) {
    return catchingAsync(input, type, fallback, executor);
  }
}
