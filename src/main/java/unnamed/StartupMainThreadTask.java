package unnamed;

import android.os.SystemClock;

/**
 * Posted to the main thread during onCreate; it runs once the start work queued before it is
 * done and records that time.
 */
final class StartupMainThreadTask implements Runnable {
  public final StartupTimer timer;

  StartupMainThreadTask(StartupTimer timer) {
    this.timer = timer;
  }

  @Override
  public final void run() {
    if (timer.firstMainThreadIdleTime == 0L) {
      timer.firstMainThreadIdleTime = SystemClock.elapsedRealtime();
    }
  }
}
