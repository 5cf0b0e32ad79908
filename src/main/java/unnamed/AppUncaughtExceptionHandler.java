package unnamed;

import android.app.Application;

/**
 * Logs an uncaught exception of the main thread, then hands it to the handler that was installed
 * before, so the process still ends as it would have.
 */
final class AppUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
  public final Application app;
  public final Thread.UncaughtExceptionHandler previous;

  AppUncaughtExceptionHandler(Application app) {
    this.app = app;
    this.previous = Thread.currentThread().getUncaughtExceptionHandler();
  }

  @Override
  public final void uncaughtException(Thread thread, Throwable e) {
    Logger.error("AppUncaughtExceptionHandler", "Uncaught exception in " + thread.getName(), e);
    if (previous != null) {
      previous.uncaughtException(thread, e);
    }
  }
}
