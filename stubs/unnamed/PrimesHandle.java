// Stand-in for the maker's performance-monitoring library, which can't be had: durations,
// counters and memory samples are written through the app's analytics logger instead of being
// uploaded.
package unnamed;

import android.app.Application;
import android.os.Debug;

/**
 * Performance monitoring for the app: durations, counters and memory samples, written through the
 * analytics logger.
 */
public final class PrimesHandle {
  public final Api api;

  PrimesHandle(Application app, AnalyticsLogger logger) {
    this.api = new Api(app, logger);
  }

  public static String toCounter(CounterName name) {
    return name.name;
  }

  /** What the monitoring can be asked to do. */
  public static final class Api {
    public final Application app;
    public final AnalyticsLogger logger;
    public volatile boolean defaultMonitoring;
    public volatile boolean tracing;
    public volatile boolean memoryMonitoring;

    Api(Application app, AnalyticsLogger logger) {
      this.app = app;
      this.logger = logger;
    }

    public final void startDefaultMonitoring() {
      defaultMonitoring = true;
    }

    public final void startTracing() {
      tracing = true;
    }

    /** Records the current memory use once, and keeps recording it with each counter. */
    public final void startMemoryMonitoring() {
      memoryMonitoring = true;
      recordMemory("start");
    }

    public final void recordDuration(TimerType type, String name, boolean custom, long startMillis,
        long durationMillis, Object extras) {
      logger.log("duration " + name + " " + durationMillis + "ms");
    }

    public final void recordCounter(String name, boolean custom) {
      logger.log("counter " + name);
      if (memoryMonitoring) {
        recordMemory(name);
      }
    }

    final void recordMemory(String event) {
      Debug.MemoryInfo info = new Debug.MemoryInfo();
      Debug.getMemoryInfo(info);
      logger.log("memory " + event + " pss=" + info.getTotalPss() + "kB");
    }
  }
}
