/*
 * Wraps an ExecutorService so each submit returns a ResultFuture that the delegate's thread
 * completes. Each submit makes a future, wraps the work in a runnable and passes it through
 * execute to the delegate. The runnable skips work whose future is already done, and otherwise
 * stores the value or the thrown failure. Shutdown and termination calls go straight to the
 * delegate.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * An executor service whose submitted tasks give listenable futures. It runs the tasks on the
 * executor service it wraps.
 */
public class Scheduler extends AbstractExecutorService {
  public final ExecutorService delegate;

  public Scheduler(ExecutorService delegate) {
    this.delegate = Preconditions.checkNotNull(delegate);
  }

  @Override
  public <T> ResultFuture<T> submit(final Callable<T> task) {
    final ResultFuture<T> result = new ResultFuture<>();
    // The callable's return value is stored by set; if call throws, the catch in run stores the
    // failure instead.
    return run(result, () -> result.set(task.call()));
  }

  @Override
  public <T> ResultFuture<T> submit(final Runnable task, final T value) {
    final ResultFuture<T> result = new ResultFuture<>();
    return run(result, () -> {
      task.run();
      result.set(value);
    });
  }

  @Override
  public ResultFuture<?> submit(Runnable task) {
    // A plain runnable's future completes with a null value.
    return submit(task, null);
  }

  /** Runs the task here; the result has its value or its failure. */
  public <T> ResultFuture<T> callAsync(Callable<T> task) {
    // Goes through submit, so the task runs on a delegate thread, not the caller's.
    return submit(task);
  }

  private interface Work {
    void run() throws Exception;
  }

  private <T> ResultFuture<T> run(final ResultFuture<T> result, final Work work) {
    execute(() -> {
      // If the future finished before a delegate thread reached this task, the work is skipped so
      // the future is not set twice.
      if (result.isDone()) {
        return;
      }
      try {
        work.run();
      } catch (Throwable t) {
        result.setException(t);
      }
    });
    return result;
  }

  @Override
  public void execute(Runnable command) {
    // If the delegate rejects the command, the exception reaches the submit caller and no future
    // is returned.
    delegate.execute(command);
  }

  @Override
  public void shutdown() {
    delegate.shutdown();
  }

  @Override
  public List<Runnable> shutdownNow() {
    return delegate.shutdownNow();
  }

  @Override
  public boolean isShutdown() {
    return delegate.isShutdown();
  }

  @Override
  public boolean isTerminated() {
    return delegate.isTerminated();
  }

  @Override
  public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    return delegate.awaitTermination(timeout, unit);
  }
}
