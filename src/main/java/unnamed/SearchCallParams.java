package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The app's background task runner: one worker thread that takes the task of the lowest priority
 * number first, and tasks of the same priority in the order they came.
 */
public final class SearchCallParams {

  private static SearchCallParams instance;

  private final AtomicLong sequence = new AtomicLong();
  private final ThreadPoolExecutor executor = new ThreadPoolExecutor(
      1, 1, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>());

  private SearchCallParams() {}

  public static synchronized SearchCallParams getInstance(Context context) {
    if (instance == null) {
      instance = new SearchCallParams();
    }
    return instance;
  }

  /** Runs the task in the background; priority 1 runs before 9. */
  public void execute(Runnable task, int priority) {
    executor.execute(new PrioritizedTask(task, priority, sequence.getAndIncrement()));
  }

  /** Runs the task's background part on this runner at the priority. */
  @SafeVarargs
  public final <P> void runTask(AsyncTask<P, ?, ?> task, int priority, P... params) {
    task.executeOnExecutor(runnable -> execute(runnable, priority), params);
  }

  private static final class PrioritizedTask implements Runnable, Comparable<PrioritizedTask> {
    final Runnable task;
    final int priority;
    final long order;

    PrioritizedTask(Runnable task, int priority, long order) {
      this.task = task;
      this.priority = priority;
      this.order = order;
    }

    @Override
    public void run() {
      task.run();
    }

    @Override
    public int compareTo(PrioritizedTask other) {
      return priority != other.priority
          ? Integer.compare(priority, other.priority) : Long.compare(order, other.order);
    }
  }
}
