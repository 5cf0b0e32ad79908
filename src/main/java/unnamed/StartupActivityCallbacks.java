/*
 * Stores elapsedRealtime in the shared StartupTimer at the first activity creation and the first
 * resume. It then removes itself from the application at that first resume, so later activities
 * record nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * Records when the first activity of a cold start is created and resumed, then unregisters.
 */
final class StartupActivityCallbacks implements Application.ActivityLifecycleCallbacks {
  public final StartupTimer timer;
  public final Application app;

  StartupActivityCallbacks(StartupTimer timer, Application app) {
    this.timer = timer;
    this.app = app;
  }

  @Override
  public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    // A value of 0 means not recorded, so an earlier stamp is never overwritten.
    if (timer.firstActivityCreateTime == 0L) {
      timer.firstActivityCreateTime = SystemClock.elapsedRealtime();
    }
  }

  @Override
  public final void onActivityResumed(Activity activity) {
    if (timer.firstActivityResumeTime == 0L) {
      timer.firstActivityResumeTime = SystemClock.elapsedRealtime();
    }
    // After this the listener gets no more callbacks, so the creation time stays the one stored by
    // the first onActivityCreated.
    app.unregisterActivityLifecycleCallbacks(this);
  }

  /**
   * The interface requires these callbacks, but they record nothing.
   */
  @Override public final void onActivityStarted(Activity activity) {}
  @Override public final void onActivityPaused(Activity activity) {}
  @Override public final void onActivityStopped(Activity activity) {}
  @Override public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
  @Override public final void onActivityDestroyed(Activity activity) {}
}
