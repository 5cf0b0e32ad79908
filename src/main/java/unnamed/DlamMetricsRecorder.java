package unnamed;

/**
 * Auxiliary class to index the supported metrics events and thus invoke the proper method from the
 * delegate.
 */
public final class DlamMetricsRecorder implements MetricsTypeHandler {

  /**
   * handle() accepts only these two types and throws IllegalArgumentException for any other, so
   * this array and handle() must change together.
   */
  public static final PhenotypeEventCode[] supportedMetricsTypes = {
    EmojiMetricEvent.INPUT_CONTEXT_REVERT_AUTO_CORRECT,
    EmojiMetricEvent.INPUT_CONTEXT_WORD_AUTO_CORRECTION
  };

  public final DlamMetricsDelegate delegate;

  /**
   * Constructs the DLAM metrics recorder client, which is managed by {@code delegate}.
   *
   * @param delegate The DLAM delegate.
   */
  public DlamMetricsRecorder(DlamMetricsDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void handle(MetricEvent metricsType, Object[] args) {
    if (metricsType == null) {
      throw new IllegalArgumentException("metricsType is null!");
    }
    DlamWrapper dlam = delegate.dlam;
    // While training, events feed the persisted DlamState counters that decide whether training is
    // done. A revert counts as a success and an autocorrection as a trial. Otherwise they go to
    // the wrapper's in-memory counters.
    if (EmojiMetricEvent.INPUT_CONTEXT_REVERT_AUTO_CORRECT == metricsType) {
      if (dlam.isTraining.get()) {
        dlam.propertiesHolder.successCount.incrementAndGet();
      } else {
        dlam.revertAutoCorrectCount.incrementAndGet();
      }
    } else if (EmojiMetricEvent.INPUT_CONTEXT_WORD_AUTO_CORRECTION == metricsType) {
      if (dlam.isTraining.get()) {
        dlam.propertiesHolder.totalCount.incrementAndGet();
      } else {
        dlam.wordAutoCorrectionCount.incrementAndGet();
      }
    } else {
      throw new IllegalArgumentException("Unknown metricsType = " + metricsType);
    }
  }

  @Override
  public final PhenotypeEventCode[] getSupportedTypes() {
    return supportedMetricsTypes;
  }
}
