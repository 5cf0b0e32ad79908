package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

/** A {@link ListeningScheduledExecutorService} under its short name; {@code a} submits a task. */
public class fax extends ListeningScheduledExecutorService {
  public fax(ScheduledExecutorService delegate) {
    super(delegate);
  }

  public <T> ResultFuture<T> a(Callable<T> task) {
    return submit(task);
  }
}
