/*
 * Pause listener for ActivityMonitor: on each activity pause it logs the activity's simple name at
 * once. It then schedules a ResumeLogTask to log the name again ten seconds later, unless another
 * pause or start callback cancels it first.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

final class ResumeListener implements PauseCallbacks {

  public final ActivityMonitor monitor;

  /**
   * 在任意Activity Pause时，记录Activity
   */
  @Override
  public final void onActivityPaused(Activity activity) {
    String name = activity.getClass().getSimpleName();
    monitor.logger.log(2, name);

    // 取消残留的定时任务
    if (this.monitor.pauseTask != null) {
      this.monitor.pauseTask.cancel(true);
      this.monitor.pauseTask = null;
    }

    if (this.monitor.resumeTask != null) {
      this.monitor.resumeTask.cancel(true);
      this.monitor.resumeTask = null;
    }

    // 添加定时任务：10秒钟后记录Activity
    monitor.resumeTask = this.monitor.executorSupplier.get().schedule(new ResumeLogTask(this, name), 10L, TimeUnit.SECONDS);
  }

  ResumeListener(ActivityMonitor monitor) {
    this.monitor = monitor;
  }
}
