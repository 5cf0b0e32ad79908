package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Process;
import android.util.SparseArray;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared thread pools, one per Android thread priority (the number the callers pass,
 * e.g. 10 for {@link Process#THREAD_PRIORITY_BACKGROUND}). Each pool is made when first asked
 * for; its idle threads end after a minute.
 */
public final class ExecutorProvider {
  private static final int POOL_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());

  public static final ExecutorProvider INSTANCE = new ExecutorProvider();
  public static final ExecutorProvider instance = INSTANCE;
  public static final ExecutorProvider shared = INSTANCE;

  private final SparseArray<Scheduler> schedulers = new SparseArray<>();
  /** The background pool, for work that has no pool of its own. */
  public final Scheduler backgroundExecutor;
  public final Executor executor;
  public final Executor defaultExecutor;

  private ExecutorProvider() {
    backgroundExecutor = getScheduler(Process.THREAD_PRIORITY_BACKGROUND);
    executor = backgroundExecutor;
    defaultExecutor = backgroundExecutor;
  }

  public static ExecutorProvider get(Context context) {
    return INSTANCE;
  }

  public static ExecutorProvider getInstance(Context context) {
    return INSTANCE;
  }

  /** The pool whose threads run at the given Android thread priority. */
  public synchronized Scheduler getScheduler(final int priority) {
    Scheduler scheduler = schedulers.get(priority);
    if (scheduler == null) {
      final AtomicInteger count = new AtomicInteger();
      ThreadFactory factory = new ThreadFactory() {
        @Override
        public Thread newThread(final Runnable task) {
          Thread thread = new Thread(() -> {
            Process.setThreadPriority(priority);
            task.run();
          }, "Pool-" + priority + "-" + count.incrementAndGet());
          thread.setDaemon(true);
          return thread;
        }
      };
      ThreadPoolExecutor pool = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 60, TimeUnit.SECONDS,
          new LinkedBlockingQueue<Runnable>(), factory);
      pool.allowCoreThreadTimeOut(true);
      scheduler = new Scheduler(pool);
      schedulers.put(priority, scheduler);
    }
    return scheduler;
  }

  public Scheduler getExecutor(int priority) {
    return getScheduler(priority);
  }

  /** Runs the task with the parameters on the pool for the priority. */
  @SafeVarargs
  public final <P> void execute(AsyncTask<P, ?, ?> task, int priority, P... params) {
    task.executeOnExecutor(getExecutor(priority), params);
  }

  /** Makes the pool for the priority now, so that a later call finds it. */
  public void prepareScheduler(int priority) {
    getScheduler(priority);
  }
}
