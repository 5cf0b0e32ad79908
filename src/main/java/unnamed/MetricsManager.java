package unnamed;

/** A logger into the {@link EventBus}, which also adds handlers to it. */
public class MetricsManager extends MetricsLogger {
  public static final MetricsManager instance = new MetricsManager();

  private MetricsManager() {}

  public void addHandler(Object handler) {
    EventBus.instance.register(handler);
  }
}
