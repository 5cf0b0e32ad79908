package unnamed;

/** A delegate class for metrics. */
public final class DlamMetricsDelegate implements MetricsHandler {
  public final DlamWrapper dlam;

  public final MetricsTypeHandler recorder;

  /**
   * Constructs the metrics delegate backed-up by {@code dlam}.
   *
   * @param dlam The DLAM delegate.
   */
  DlamMetricsDelegate(DlamWrapper dlam) {
    // The recorder receives this before dlam is assigned. It only reads delegate.dlam inside
    // handle(), so no metric may be routed to it during construction.
    this.recorder = new DlamMetricsRecorder(this);
    this.dlam = dlam;
  }

  @Override
  public final void recordMetric(PhenotypeEventCode metricType, Object... args) {
    // The recorder throws for any type not returned by getMetricTypes().
    recorder.handle(metricType, args);
  }

  @Override
  public final void onStart() {}

  @Override
  public final void onStop() {}

  @Override
  public final PhenotypeEventCode[] getMetricTypes() {
    return recorder.getSupportedTypes();
  }
};
