/*
 * Start listener for ActivityMonitor: on each activity start it logs the simple name at once,
 * cancels both pending futures and schedules a StartLogTask for ten seconds later. For example, a
 * pause at t=0 schedules resumeTask for t=10; a start at t=3 cancels it and schedules pauseTask
 * for t=13.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

final class StartListener implements StartCallbacks {

  public final ActivityMonitor monitor;

  @Override
  public final void onActivityStarted(Activity activity) {
    String name = activity.getClass().getSimpleName();
    monitor.logger.log(3, name);
    if (this.monitor.pauseTask != null) {
      this.monitor.pauseTask.cancel(true);
      this.monitor.pauseTask = null;
    }

    if (this.monitor.resumeTask != null) {
      this.monitor.resumeTask.cancel(true);
      this.monitor.resumeTask = null;
    }

    // 添加定时任务：10秒钟后记录Activity
    monitor.pauseTask = this.monitor.executorSupplier.get().schedule(new StartLogTask(this, name), 10L, TimeUnit.SECONDS);
  }

  StartListener(ActivityMonitor monitor) {
    this.monitor = monitor;
  }


}
