package unnamed;

/** Given, by the {@link EventBus}, the durations of the types it names. */
public interface TimingHandler {
  void onRegistered();

  void onUnregistered();

  void handleTiming(MetricsEvent event, long duration);

  MetricsEvent[] getTimingTypes();
}
