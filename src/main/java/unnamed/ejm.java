package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * The {@link FutureUtils} operations under their short names: {@code g} an immediate future,
 * {@code a} (by argument) a failed future, the value of a done future, a non-cancelling view, a
 * combiner of several futures, an async submit, or a callback; {@code c} equality.
 */
public final class ejm extends FutureUtils {
  private ejm() {}

  public static <V> ResultFuture<V> g(V value) {
    return immediateFuture(value);
  }

  public static <V> ResultFuture<V> a(Throwable failure) {
    return immediateFailedFuture(failure);
  }

  public static <V> V a(Future<V> future) throws ExecutionException {
    return getDone(future);
  }

  public static <V> ResultFuture<V> a(Future2<V> future) {
    return nonCancellationPropagating(future);
  }

  public static Combiner a(ListenableFuture<?>... futures) {
    return whenAllComplete(futures);
  }

  public static <V> ResultFuture<V> a(faa<V> task, Executor executor) {
    return submitAsync(task, executor);
  }

  public static <V> void a(ListenableFuture<V> future, fal<? super V> callback, Executor executor) {
    addCallback(future, callback, executor);
  }

  /** True when both are null or the first equals the second. */
  public static boolean c(Object a, Object b) {
    return ObjectUtil.equal(a, b);
  }
}
