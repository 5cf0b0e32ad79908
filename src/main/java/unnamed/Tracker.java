package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/** The executor that the superpack download jobs and the pack engine run their work on. */
public final class Tracker extends ListeningScheduledExecutorService {
  Tracker(int threads, final String name) {
    super(new ScheduledThreadPoolExecutor(threads, runnable -> {
      Thread thread = new Thread(runnable, name);
      thread.setDaemon(true);
      return thread;
    }));
  }
}
