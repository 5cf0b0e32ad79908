/*
 * Memory monitor built on MonitorBase that, once started, hooks an ActivityMonitor into activity
 * lifecycle callbacks. The listeners report through a MemoryLogger back into log(), which submits
 * a LogTask to the scheduled executor when the base reports itself enabled. start and stop are
 * synchronized on the instance and work as a pair: stop removes the listeners and clears the
 * field, so a later start builds a fresh ActivityMonitor.
 */
package unnamed;

import android.app.Application;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

final class MemoryMonitor extends MonitorBase {

  public final MetricsConfig config;

  public final boolean trackMemory;
  public final boolean trackCpu;
  public final boolean trackLowMemory;
  public ActivityMonitor activityMonitor;
  /**
   * Does nothing when disabled or when an ActivityMonitor already exists, so repeated calls
   * register the listeners only once.
   */
  synchronized final void start() {
    if (!disabled && this.activityMonitor == null) {
      MemoryLogger logger = new MemoryLogger(this);
      this.activityMonitor = new ActivityMonitor(logger, application, executorSupplier);
      ActivityMonitor monitor = this.activityMonitor;
      if (monitor.started.getAndSet(true)) {
        AppLog.log(5, "MemoryMetricMonitor", "Memory Monitor has already started. This MemoryMetricMonitor.start() is ignored.", new Object[0]);
      } else {
        monitor.lifecycleRegistry.addCallbacks(monitor.resumeListener);
        monitor.lifecycleRegistry.addCallbacks(monitor.pauseListener);
      }
    }
  }

  @Override
  final synchronized void stop() {
    if (activityMonitor != null) {
      ActivityMonitor monitor = this.activityMonitor;
      monitor.lifecycleRegistry.removeCallbacks(monitor.resumeListener);
      monitor.lifecycleRegistry.removeCallbacks(monitor.pauseListener);
      activityMonitor = null;
    }
  }

  /**
   * Entries are dropped, not queued, while isEnabled() is false; otherwise the work runs
   * asynchronously on the executor from getScheduledExecutor().
   */
  final void log(String label, boolean log, int level, String activityName, LogEntry entry) {
    if (isEnabled()) {
      getScheduledExecutor().submit(new LogTask(this, entry, label, level, log, activityName));
    }
  }

  public static final class Builder {
    Builder() {
    }
  }

  /**
   * The interval and the MEMORY kind go to MonitorBase; the config and the three flags are only
   * stored here.
   */
  MemoryMonitor(TaskExecutor executor, Application application, Supplier scheduledExecutor, int interval, boolean trackMemory, MetricsConfig config, boolean trackCpu, boolean trackLowMemory) {
    super(executor, application, scheduledExecutor, MetricTypes.Kind.MEMORY, interval);
    // created and not kept
    new AtomicReference<>(null);
    new ConcurrentHashMap<>();
    this.trackMemory = trackMemory;
    this.config = config;
    this.trackCpu = trackCpu;
    this.trackLowMemory = trackLowMemory;
  }
}
