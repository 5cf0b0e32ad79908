package unnamed;

/** The metrics side of the {@link EventBus}, under the name the framework uses; same instance. */
public class MetricsHolder extends EventBus {
  MetricsHolder() {}

  public static MetricsHolder getInstance() {
    return (MetricsHolder) EventBus.instance;
  }

  public static MetricsHolder get() {
    return getInstance();
  }

  public static MetricsHolder getMetrics() {
    return getInstance();
  }
}
