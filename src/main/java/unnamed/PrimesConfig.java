package unnamed;

import android.app.Application;

/**
 * What performance monitoring records (memory, tracing, every event), and the monitoring itself,
 * started on first use.
 */
public final class PrimesConfig {
  public final Application app;
  public final AnalyticsLogger analyticsLogger;
  public volatile boolean memoryEnabled;
  public volatile boolean tracingEnabled;
  /** Records every event instead of a sample. */
  public final boolean recordAll;
  public PrimesHandle primes;

  public PrimesConfig(Application app, AnalyticsLogger analyticsLogger, boolean memoryEnabled,
      boolean tracingEnabled, boolean recordAll) {
    this.app = app;
    this.analyticsLogger = analyticsLogger;
    this.memoryEnabled = memoryEnabled;
    this.tracingEnabled = tracingEnabled;
    this.recordAll = recordAll;
  }

  public final synchronized PrimesHandle getPrimes() {
    if (primes == null) {
      primes = new PrimesHandle(app, analyticsLogger);
    }
    return primes;
  }
}
