package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/** The executor the pack download job service runs its work on. */
public final class DefaultExecutorService {
  public static final ListeningScheduledExecutorService service = new ListeningScheduledExecutorService(new ScheduledThreadPoolExecutor(2, runnable -> {
    Thread thread = new Thread(runnable, "PackDownloadJobs");
    thread.setDaemon(true);
    return thread;
  }));

  private DefaultExecutorService() {}
}
