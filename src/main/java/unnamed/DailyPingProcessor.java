/*
 * Handles the one daily-ping metrics type for its owning ClientMetricsReporter, reading and
 * writing the owner's shared clientInfo, prefs, accountProvider and metricsSink. Each ping
 * refreshes the two values that can change between pings, then logs the whole payload.
 */
package unnamed;

/**
 * {@code MetricsTypeHandler} that sends daily pings.
 */
public final class DailyPingProcessor implements MetricsTypeHandler {

  public static final PhenotypeEventCode[] supportedMetricsTypes = new PhenotypeEventCode[] {
      MetricsTypes.DAILY_PING,
  };

  public final ClientMetricsReporter owner;

  // Allow processor to send daily ping through its owner.
  public DailyPingProcessor(ClientMetricsReporter owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(MetricEvent metricsType, Object[] args) {
    if (metricsType == null) {
      throw new IllegalArgumentException("metricsType is null!");
    }

    if (MetricsTypes.DAILY_PING == metricsType) {
      // Need to refresh the mutable properties of keyboard info.
      owner.clientInfo.optInEnabled = owner.prefs.getBoolean(ClientMetricsReporter.optInMetricsResId, false);
      final InputMethodEntry currentEntry = owner.accountProvider.getCurrentEntry();
      owner.clientInfo.currentImeId =  currentEntry != null ? currentEntry.getId().toString() : null;
      // Fields set earlier by the owner's populateClientInfo, such as app version and package
      // name, are sent along unchanged.
      owner.metricsSink.logEvent(MergeResult.create(owner.clientInfo), 16);
    } else {
      // Only DAILY_PING is accepted; any other type fails loudly.
      throw new IllegalArgumentException("Unknown metricsType = " + metricsType);
    }
  }

  @Override
  public final PhenotypeEventCode[] getSupportedTypes() {
    return supportedMetricsTypes;
  }
}
