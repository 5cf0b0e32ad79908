package unnamed;

import java.util.concurrent.Future;

/** Cancels a future when run: a scheduled run that is no longer needed. */
public final class FutureListener implements Runnable {
  public final Future<?> future;

  public FutureListener(Future<?> future) {
    this.future = future;
  }

  @Override
  public void run() {
    future.cancel(false);
  }
}
