/*
 * Keeps the outcome behind this object's monitor: complete moves the state once from PENDING to a
 * final state, stores the value or failure and wakes blocked get calls. The getters wait on the
 * same monitor and then turn the final state into a value or an exception.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future completed from outside: by {@link #set}, {@link #setException} or {@link #cancel}.
 * Only the first completion counts. Listeners added before completion run when it completes,
 * listeners added after run at once; each on its own executor.
 */
public class ResultFuture<V> implements ListenableFuture<V> {
  private static final int PENDING = 0;
  private static final int SUCCEEDED = 1;
  private static final int FAILED = 2;
  private static final int CANCELLED = 3;

  /**
   * Changes only inside complete, and only away from PENDING.
   */
  private int state = PENDING;
  private V value;
  private Throwable failure;
  /**
   * Set to null at completion; addListener checks the state under the same lock, so a listener
   * added late runs at once and is never left in a list no one reads.
   */
  private List<Runnable> listeners = new ArrayList<>();

  public boolean set(V value) {
    return complete(SUCCEEDED, value, null);
  }

  public boolean setException(Throwable failure) {
    return complete(FAILED, null, Preconditions.checkNotNull(failure));
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    return complete(CANCELLED, null, new CancellationException("Future was cancelled."));
  }

  private boolean complete(int newState, V newValue, Throwable newFailure) {
    List<Runnable> toRun;
    synchronized (this) {
      if (state != PENDING) {
        return false;
      }
      state = newState;
      value = newValue;
      failure = newFailure;
      // The listeners are taken under the lock but run after it is released, so listener code
      // never holds this monitor; they run on the completing thread, each handing off to its
      // executor.
      toRun = listeners;
      listeners = null;
      notifyAll();
    }
    for (Runnable listener : toRun) {
      listener.run();
    }
    return true;
  }

  @Override
  public void addListener(final Runnable listener, final Executor executor) {
    Preconditions.checkNotNull(listener, "Runnable was null.");
    Preconditions.checkNotNull(executor, "Executor was null.");
    Runnable task = new Runnable() {
      @Override
      public void run() {
        try {
          // An executor that throws is only logged, so one bad listener stops neither the others
          // nor the completion.
          executor.execute(listener);
        } catch (RuntimeException e) {
          Logger.error("ResultFuture", e, "Listener %s on executor %s failed", listener, executor);
        }
      }
    };
    synchronized (this) {
      if (state == PENDING) {
        listeners.add(task);
        return;
      }
    }
    task.run();
  }

  @Override
  public synchronized boolean isCancelled() {
    return state == CANCELLED;
  }

  @Override
  public synchronized boolean isDone() {
    return state != PENDING;
  }

  @Override
  public synchronized V get() throws InterruptedException, ExecutionException {
    while (state == PENDING) {
      wait();
    }
    return result();
  }

  @Override
  public synchronized V get(long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    // The deadline is fixed once, so wakeups don't restart the wait: with a 100 ms timeout, a
    // wakeup after 30 ms waits only about 70 ms more.
    long deadline = System.nanoTime() + unit.toNanos(timeout);
    while (state == PENDING) {
      long left = deadline - System.nanoTime();
      if (left <= 0) {
        throw new TimeoutException();
      }
      TimeUnit.NANOSECONDS.timedWait(this, left);
    }
    return result();
  }

  private V result() throws ExecutionException {
    if (state == CANCELLED) {
      // cancel stored a CancellationException as the failure, so it is rethrown as it is, while a
      // failure given to setException is wrapped in ExecutionException.
      throw (CancellationException) failure;
    } else if (state == FAILED) {
      throw new ExecutionException(failure);
    }
    return value;
  }

  @Override
  public String toString() {
    synchronized (this) {
      String outcome = state == PENDING ? "PENDING" : state == SUCCEEDED ? "SUCCESS, result=[" + value + "]"
          : state == FAILED ? "FAILURE, cause=[" + failure + "]" : "CANCELLED";
      return super.toString() + "[status=" + outcome + "]";
    }
  }
}
