package unnamed;

/**
 * A metrics reporter on the {@link EventBus}: started when registered, given the events of its
 * types, stopped when unregistered. Reporters name these steps in several ways; each overrides
 * the names it uses, and the bus calls {@link #onRegistered}, {@link #handleMetrics},
 * {@link #onUnregistered} and {@link #getMetricsTypes}, which reach them.
 */
public interface MetricsHandler {
  default void onRegistered() {
    populateClientInfo();
    start();
    onStart();
  }

  default void onUnregistered() {
    flush();
    release();
    stop();
    onStop();
  }

  default void handleMetrics(MetricEvent type, Object... args) {
    logEvent(type, args);
    handleEvent(type, args);
    if (type instanceof PhenotypeEventCode) {
      log((PhenotypeEventCode) type, args);
      recordMetric((PhenotypeEventCode) type, args);
    }
  }

  /** The types given to this reporter. */
  default MetricEvent[] getMetricsTypes() {
    MetricEvent[] types = getEventTypes();
    if (types == null) {
      types = getSupportedTypes();
    }
    if (types == null) {
      types = getMetricTypes();
    }
    return types;
  }

  default void populateClientInfo() {}

  default void start() {}

  default void onStart() {}

  default void flush() {}

  /** Ends the current session's counts. */
  default void flushSession() {}

  default void release() {}

  default void stop() {}

  default void onStop() {}

  default void log(PhenotypeEventCode type, Object... args) {}

  default void logEvent(MetricEvent type, Object... args) {}

  default void handleEvent(MetricEvent type, Object... args) {}

  default void recordMetric(PhenotypeEventCode type, Object... args) {}

  default MetricEvent[] getEventTypes() {
    return null;
  }

  default MetricEvent[] getSupportedTypes() {
    return null;
  }

  default MetricEvent[] getMetricTypes() {
    return null;
  }
}
