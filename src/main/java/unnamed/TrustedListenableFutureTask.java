/*
 * Runs an async callable at most once, and completes this future from the future the callable
 * returns or with whatever the call throws.
 */
package unnamed;

import java.util.concurrent.RunnableFuture;

/** A task to be run once by an executor; this future follows the future the task returns. */
public final class TrustedListenableFutureTask<V> extends ResultFuture<V>
    implements RunnableFuture<V> {
  private AsyncCallable<V> task;

  private TrustedListenableFutureTask(AsyncCallable<V> task) {
    this.task = Preconditions.checkNotNull(task);
  }

  public static <V> TrustedListenableFutureTask<V> create(AsyncCallable<V> task) {
    return new TrustedListenableFutureTask<V>(task);
  }

  @Override
  public void run() {
    AsyncCallable<V> toRun;
    // Taking and clearing the task under the lock means a second run, even a concurrent one, finds
    // null and returns.
    synchronized (this) {
      toRun = task;
      task = null;
    }
    // If this future is already done, for example cancelled before running, the call is skipped.
    if (toRun == null || isDone()) {
      return;
    }
    try {
      final ListenableFuture<V> future = toRun.call();
      future.addListener(() -> FutureUtils.copyOutcome(future, this), DirectExecutor.INSTANCE);
    } catch (Throwable t) {
      setException(t);
    }
  }
}
