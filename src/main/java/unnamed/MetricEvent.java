package unnamed;

/** A kind of metrics event, as logged through the event hub. */
public interface MetricEvent {
}
