package unnamed;

/** A kind of measured duration outside the framework's {@code TimerType} list. */
public interface TimerType extends MetricsEvent {
}
