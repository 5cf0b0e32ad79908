package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

/** What a running {@link FetchTask} may ask: whether its load was cancelled. */
public final class TaskContext {
  private final Future<?> load;

  TaskContext(Future<?> load) {
    this.load = load;
  }

  public void checkCancelled() {
    if (load.isCancelled()) {
      throw new CancellationException("Load cancelled");
    }
  }
}
