package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Runs a task after a future is done. */
public final class FutureChaining extends FutureUtils {
  private FutureChaining() {}

  /** Runs the task on the executor once the future is done, however it ended. */
  public static <V> ResultFuture<V> thenCall(ListenableFuture<?> future, Callable<V> task,
      Executor executor) {
    return whenAllComplete(future).call(task, executor);
  }
}
