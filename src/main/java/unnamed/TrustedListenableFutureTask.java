package unnamed;

import java.util.concurrent.RunnableFuture;

/** A task to be run once by an executor; this future follows the future the task returns. */
public final class TrustedListenableFutureTask<V> extends ResultFuture<V>
    implements RunnableFuture<V> {
  private faa<V> task;

  private TrustedListenableFutureTask(faa<V> task) {
    this.task = Preconditions.checkNotNull(task);
  }

  public static <V> TrustedListenableFutureTask<V> create(faa<V> task) {
    return new TrustedListenableFutureTask<V>(task);
  }

  @Override
  public void run() {
    faa<V> toRun;
    synchronized (this) {
      toRun = task;
      task = null;
    }
    if (toRun == null || isDone()) {
      return;
    }
    try {
      final Future2<V> future = toRun.a();
      future.addListener(() -> FutureUtils.copyOutcome(future, this), DirectExecutor.INSTANCE);
    } catch (Throwable t) {
      setException(t);
    }
  }
}
