package unnamed;

/**
 * Settings of the experiment configuration: the logger its metrics go to.
 */
public final class ExperimentSettings {
  /** Hands every metric to the event bus. */
  public static final MetricsLogger DEFAULT = new MetricsLogger();

  private ExperimentSettings() {}
}
