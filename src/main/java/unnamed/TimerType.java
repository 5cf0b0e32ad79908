package unnamed;

/** A kind of measured duration outside the framework's {@code TimerType} list. */
public interface TimerType extends MetricsEvent {
  /** The default timer type: the framework's UNKNOWN. */
  TimerType DEFAULT = com.google.android.apps.inputmethod.libs.framework.core.TimerType.UNKNOWN;
}
