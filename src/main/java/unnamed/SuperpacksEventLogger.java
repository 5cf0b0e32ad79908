/*
 * Each pack event is written to the log and recorded as a state-reached metric with the event as
 * its note, named e.g. superpacks_en for a pack named en.
 */
package unnamed;

/** Tells the metrics what the pack engine did. */
public final class SuperpacksEventLogger {
  private final MetricsLogger metrics;

  public SuperpacksEventLogger(MetricsLogger metrics) {
    this.metrics = metrics;
  }

  public void onEvent(String event, PackId pack) {
    Logger.i("Superpacks", "%s: %s", event, pack);
    metrics.logMetric(MetricsTypes.STATE_REACHED_WITH_NOTES,
        SuperpacksManager.getTrackingName(pack.getName()), event);
  }
}
