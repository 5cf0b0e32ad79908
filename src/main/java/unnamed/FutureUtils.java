package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Building and chaining listenable futures. Each chained step runs on the executor it is given,
 * once the future before it is done; a failure (or cancellation) of that future passes on to the
 * result unless the step is there to catch it.
 */
public class FutureUtils {
  protected FutureUtils() {}

  public static <V> ResultFuture<V> immediateFuture(V value) {
    ResultFuture<V> future = new ResultFuture<>();
    future.set(value);
    return future;
  }

  public static <V> ResultFuture<V> immediateFailedFuture(Throwable failure) {
    ResultFuture<V> future = new ResultFuture<>();
    future.setException(failure);
    return future;
  }

  /**
   * Returns the value of a future that is done, waiting through interrupts; a failed future throws
   * {@link ExecutionException}, a cancelled one {@link CancellationException}.
   */
  public static <V> V getDone(Future<V> future) throws ExecutionException {
    Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);
    boolean interrupted = false;
    try {
      while (true) {
        try {
          return future.get();
        } catch (InterruptedException e) {
          interrupted = true;
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }

  /** Completes the target the way the (done) source completed. */
  static <V> void copyOutcome(Future<? extends V> source, ResultFuture<V> target) {
    try {
      target.set(getDone(source));
    } catch (ExecutionException e) {
      target.setException(e.getCause());
    } catch (CancellationException e) {
      target.cancel(false);
    } catch (RuntimeException | Error e) {
      target.setException(e);
    }
  }

  /** A future with the outcome of the input, whose cancelling leaves the input running. */
  public static <V> ResultFuture<V> nonCancellationPropagating(final ListenableFuture<V> input) {
    final ResultFuture<V> result = new ResultFuture<>();
    input.addListener(() -> copyOutcome(input, result), DirectExecutor.INSTANCE);
    return result;
  }

  /** Runs the task on the executor; the result follows the future the task returns. */
  public static <V> ResultFuture<V> submitAsync(final AsyncCallable<V> task, Executor executor) {
    final ResultFuture<V> result = new ResultFuture<>();
    execute(executor, result, () -> follow(task.call(), result));
    return result;
  }

  /** Runs the task on the executor; the result has its value or its failure. */
  public static <V> ResultFuture<V> submit(final Callable<V> task, Executor executor) {
    return submitAsync(() -> immediateFuture(task.call()), executor);
  }

  public static <I, O> ResultFuture<O> transformAsync(final ListenableFuture<I> input,
      final AsyncFunction<? super I, ? extends O> function, final Executor executor) {
    final ResultFuture<O> result = new ResultFuture<>();
    input.addListener(() -> {
      final I value;
      try {
        value = getDone(input);
      } catch (ExecutionException | RuntimeException e) {
        fail(result, e);
        return;
      }
      execute(executor, result, () -> follow(function.apply(value), result));
    }, DirectExecutor.INSTANCE);
    return result;
  }

  public static <I, O> ResultFuture<O> transform(final ListenableFuture<I> input,
      final Function<? super I, ? extends O> function, Executor executor) {
    return transformAsync(input, value -> immediateFuture(function.apply(value)), executor);
  }

  /**
   * A future with the input's value, or, when the input fails with a {@code type} failure, the
   * outcome of the fallback's future for that failure.
   */
  public static <V, X extends Throwable> ResultFuture<V> catchingAsync(
      final ListenableFuture<? extends V> input, final Class<X> type,
      final AsyncFunction<? super X, ? extends V> fallback, final Executor executor) {
    final ResultFuture<V> result = new ResultFuture<>();
    input.addListener(() -> {
      Throwable failure;
      try {
        result.set(getDone(input));
        return;
      } catch (ExecutionException e) {
        failure = e.getCause();
      } catch (RuntimeException e) {
        failure = e;
      }
      if (!type.isInstance(failure)) {
        if (failure instanceof CancellationException) {
          result.cancel(false);
        } else {
          result.setException(failure);
        }
        return;
      }
      final X caught = type.cast(failure);
      execute(executor, result, () -> follow(fallback.apply(caught), result));
    }, DirectExecutor.INSTANCE);
    return result;
  }

  /** Tells the callback, on the executor, the value or the failure of the future. */
  public static <V> void addCallback(final ListenableFuture<V> future,
      final FutureCallback<? super V> callback, Executor executor) {
    Preconditions.checkNotNull(callback);
    future.addListener(() -> {
      final V value;
      try {
        value = getDone(future);
      } catch (ExecutionException e) {
        callback.onFailure(e.getCause());
        return;
      } catch (RuntimeException e) {
        callback.onFailure(e);
        return;
      }
      callback.onSuccess(value);
    }, executor);
  }

  /** Collects futures so that a task runs once all of them are done, however each ended. */
  public static Combiner whenAllComplete(ListenableFuture<?>... futures) {
    return new Combiner(futures, false);
  }

  /**
   * Collects futures so that a task runs once all of them have succeeded; if one fails (or is
   * cancelled) the task does not run and its result ends the same way.
   */
  public static Combiner whenAllSucceed(ListenableFuture<?>... futures) {
    return new Combiner(futures, true);
  }

  /** Futures waiting for one task that runs after all of them. */
  public static final class Combiner {
    private final ListenableFuture<?>[] futures;
    private final boolean allMustSucceed;

    Combiner(ListenableFuture<?>[] futures, boolean allMustSucceed) {
      this.futures = futures.clone();
      this.allMustSucceed = allMustSucceed;
    }

    /** Runs the task on the executor once the futures are done; the result follows its future. */
    public <V> ResultFuture<V> callAsync(final AsyncCallable<V> task, final Executor executor) {
      final ResultFuture<V> result = new ResultFuture<>();
      final AtomicInteger remaining = new AtomicInteger(futures.length + 1);
      Runnable countDown = () -> {
        if (remaining.decrementAndGet() != 0) {
          return;
        }
        if (allMustSucceed) {
          for (ListenableFuture<?> future : futures) {
            try {
              getDone(future);
            } catch (ExecutionException | RuntimeException e) {
              fail(result, e);
              return;
            }
          }
        }
        execute(executor, result, () -> follow(task.call(), result));
      };
      for (ListenableFuture<?> future : futures) {
        future.addListener(countDown, DirectExecutor.INSTANCE);
      }
      countDown.run();
      return result;
    }

    public <V> ResultFuture<V> a(AsyncCallable<V> task, Executor executor) {
      return callAsync(task, executor);
    }

    /** Runs the task on the executor once the futures are done; the result has its value. */
    public <V> ResultFuture<V> call(final Callable<V> task, Executor executor) {
      return callAsync(() -> immediateFuture(task.call()), executor);
    }
  }

  private interface Step {
    void run() throws Exception;
  }

  /** Runs the step on the executor; a failure of the step, or a refused run, fails the result. */
  private static void execute(Executor executor, final ResultFuture<?> result, final Step step) {
    try {
      executor.execute(() -> {
        try {
          step.run();
        } catch (Throwable t) {
          result.setException(t);
        }
      });
    } catch (RuntimeException e) {
      result.setException(e);
    }
  }

  private static <V> void follow(final ListenableFuture<? extends V> source,
      final ResultFuture<V> result) {
    if (source == null) {
      result.setException(new NullPointerException("The step returned null instead of a future"));
      return;
    }
    source.addListener(() -> copyOutcome(source, result), DirectExecutor.INSTANCE);
  }

  private static void fail(ResultFuture<?> result, Exception e) {
    if (e instanceof CancellationException) {
      result.cancel(false);
    } else {
      result.setException(e instanceof ExecutionException ? e.getCause() : e);
    }
  }
}
