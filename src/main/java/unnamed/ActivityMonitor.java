/*
 * Holds the state shared by two activity-lifecycle listeners: the logger they write to, the
 * registry MemoryMonitor adds them to, the scheduler supplier they use and one pending future for
 * each listener. Each listener cancels both futures before it schedules its own delayed log.
 */
package unnamed;

import android.app.Application;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

final class ActivityMonitor {

  public final AtomicBoolean started;
  /**
   * Both listeners write and cancel this field and pauseTask, so after each listener callback only
   * the future that callback just scheduled is still set.
   */
  public ScheduledFuture<?> resumeTask;
  public ScheduledFuture<?> pauseTask;
  public final MemoryLogger logger;
  public final LifecycleRegistry lifecycleRegistry;
  public final PauseCallbacks resumeListener;
  public final Supplier<ScheduledExecutorService> executorSupplier;
  public final StartCallbacks pauseListener;

  ActivityMonitor(MemoryLogger logger, Application application, Supplier<ScheduledExecutorService> scheduledExecutor) {
    this(logger, scheduledExecutor, LifecycleRegistry.of(application));
  }

  private ActivityMonitor(MemoryLogger logger, Supplier<ScheduledExecutorService> scheduledExecutor, LifecycleRegistry lifecycleRegistry) {
    started = new AtomicBoolean(false);
    resumeListener = new ResumeListener(this);
    pauseListener = new StartListener(this);

    this.logger = logger;
    executorSupplier = scheduledExecutor;
    this.lifecycleRegistry = lifecycleRegistry;
  }
}
