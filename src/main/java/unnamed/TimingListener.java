package unnamed;

/** Records, from the {@link EventBus}, the durations of the types it names. */
public interface TimingListener {
  /** Called when it is registered. */
  void onStart();

  /** Called when it is unregistered, to hand on what it recorded. */
  void flush();

  void recordTiming(MetricsEvent event, long duration);

  MetricsEvent[] getSupportedTypes();
}
