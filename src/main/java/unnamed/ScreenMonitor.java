/*
 * Screen monitor built on MonitorBase that tracks resumed activities in a ScreenStateHolder and
 * reacts to screen broadcasts with a delayed ScreenRunnable. The constructor passes its inputs
 * through ExecutorServices.checkNotNull, wires a ScreenListener into the holder and computes
 * encryptionOk once. ScreenReceiver and stop share pendingTask through cancelPending.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class ScreenMonitor extends MonitorBase implements ActivityCallbacks {

  public final ScreenStateHolder stateHolder;
  public final AtomicLong lastEventTime;
  public final AtomicBoolean screenOn;
  public final Application application;
  public final boolean trackScreen;
  public final boolean encryptionOk;
  public final boolean trackLifecycle;
  public final LifecycleRegistry policyState;
  public final Supplier<ScheduledExecutorService> executorSupplier;
  /**
   * Each broadcast other than screen-on replaces this field; cancelPending runs first, so the
   * previous future is cancelled before it is overwritten.
   */
  public ScheduledFuture<?> pendingTask;

  @Override
  final void stop() {
    policyState.removeCallbacks(this);
    stateHolder.reset();
    cancelPending();
  }

  @Override
  public final void onActivityResumed(Activity activity) {
    if (!disabled) {
      stateHolder.track(activity, activity.getClass().getName());
    }
  }

  /**
   * Clears pendingTask even when the task has already finished, so a second call does nothing; a
   * task that is running gets interrupted.
   */
  final void cancelPending() {
    if (pendingTask != null) {
      if (!pendingTask.isDone()) {
        pendingTask.cancel(true);
      }
      pendingTask = null;
    }
  }

  ScreenMonitor(Application application, boolean trackScreen, boolean trackLifecycle,
      LifecycleRegistry registry, Supplier<ScheduledExecutorService> scheduler,
      ScreenStateHolder screenStateHolder, TaskExecutor taskExecutor) {
    super(taskExecutor, application, scheduler, MetricTypes.Kind.SCREEN);
    lastEventTime = new AtomicLong();
    screenOn = new AtomicBoolean();
    this.application = ExecutorServices.checkNotNull(application);
    this.trackScreen = trackScreen;
    this.trackLifecycle = trackLifecycle;
    policyState = ExecutorServices.checkNotNull(registry);
    executorSupplier = ExecutorServices.checkNotNull(scheduler);
    stateHolder = ExecutorServices.checkNotNull(screenStateHolder);
    stateHolder.listener = new ScreenListener(this);
    boolean encryptionOk = false;
    // encryptionOk is true only on API 23 and later when the device reports an active
    // storage-encryption status and the build fingerprint contains "userdebug"; a missing
    // DevicePolicyManager counts as unsupported.
    if (Build.VERSION.SDK_INT >= 23) {
      DevicePolicyManager manager = (DevicePolicyManager) application.getSystemService("device_policy");
      int status = manager != null ? manager.getStorageEncryptionStatus() : DevicePolicyManager.ENCRYPTION_STATUS_UNSUPPORTED;
      boolean encrypted = status == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER
          || status == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_DEFAULT_KEY
          || status == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE;
      if (encrypted && Build.FINGERPRINT.contains("userdebug")) {
        encryptionOk = true;
      }
    }
    this.encryptionOk = encryptionOk;
  }

  public static final class Stats {
    public int minCount;
    public int maxCount;

    public Stats() {
      this.minCount = 0;
      this.maxCount = 0;
    }
  }
  public final class ScreenReceiver extends BroadcastReceiver {

    public ScreenReceiver() {
      super();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
      // On screen-on, the pending run is cancelled only if screenOn is already true, and nothing
      // new is scheduled. Any other action restarts the five-second timer: two broadcasts two
      // seconds apart leave one run, five seconds after the second.
      if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
        if (screenOn.get()) {
          cancelPending();
        }
        return;
      }

      cancelPending();
      pendingTask = executorSupplier.get().schedule(new ScreenRunnable(this, context), 5L, TimeUnit.SECONDS);
    }
  }
}
