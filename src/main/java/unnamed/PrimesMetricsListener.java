package unnamed;

/** Receives metrics events and logs them to Primes. */
public final class PrimesMetricsListener implements MetricsHandler {

  public final PrimesConfig config;
  public final MetricsTypeHandler typeHandler;

  PrimesMetricsListener(PrimesConfig config) {
    this.config = config;
    this.typeHandler = new PrimesMetricsHandler(this);
  }

  /**
   * Tracing and memory start according to the config at registration time. onUnregistered stops
   * nothing.
   */
  @Override
  public final void onRegistered() {
    PrimesHandle session = config.getPrimes();
    session.api.startDefaultMonitoring();
    if (config.tracingEnabled) {
      session.api.startTracing();
    }
    if (config.memoryEnabled) {
      session.api.startMemoryMonitoring();
    }
  }

  @Override
  public final void onUnregistered() {}

  @Override
  public final MetricEvent[] getMetricsTypes() {
    return typeHandler.getSupportedTypes();
  }

  /**
   * Records the event if recording is forced on, or if memory metrics are enabled and the event
   * is picked with the given sampling rate.
   */
  final void recordEvent(CounterName event, double defaultSamplingRate) {
    // recordAll skips both the memory check and sampling. Math.random() is in [0, 1), so a rate of
    // 0.01 records about 1 in 100 calls and 1.0 records all.
    if (config.recordAll
        || (config.memoryEnabled && Math.random() < defaultSamplingRate)) {
      config.getPrimes().api.recordCounter(PrimesHandle.toCounter(event), true);
      if (DebugFlags.verboseLogging) {
        Object[] params = {event};
        Logger.verbose();
      }
    }
  }

  @Override
  public final void handleMetrics(MetricEvent metricsType, Object... params) {
    typeHandler.handle(metricsType, params);
  }
}
