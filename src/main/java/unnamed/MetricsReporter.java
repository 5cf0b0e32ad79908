package unnamed;

/** Where the data pack code logs its metrics: the app's metrics hub. */
public final class MetricsReporter {
  public static final MetricsLogger instance = EventBus.instance;

  private MetricsReporter() {}
}
