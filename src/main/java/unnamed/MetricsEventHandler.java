/*
 * Turns the two metric types it supports into calls on its ConverterController: handled events
 * become key events for handleCommand, and preference changes trigger reload.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.Event;

/**
 * Dispatches metrics events to a {@link ConverterController}.
 */
public final class MetricsEventHandler implements MetricsTypeHandler {

  public static final MetricEvent[] SUPPORTED_TYPES = new MetricEvent[]{
          MetricsTypes.EVENT_HANDLED,
          MetricsTypes.SHARED_PREFERENCE_CHANGED,
  };

  public final ConverterController owner;

  public MetricsEventHandler(ConverterController owner) {
    this.owner = owner;
  }

  @Override
  public final void handle(MetricEvent metricType, Object[] args) {
    if (metricType == null) {
      throw new IllegalArgumentException("metricsType is null!");
    }

    if (MetricsTypes.EVENT_HANDLED == metricType) {
      // A null first argument is passed on as a null key event, which handleCommand ignores; a
      // non-null one must be an Event.
      owner.handleCommand(args[0] == null ?
              null : ImeDelegateListener.toKeyEvent2((Event) args[0]));

    } else if (MetricsTypes.SHARED_PREFERENCE_CHANGED == metricType) {
      owner.reload();

    } else {
      // Any other type is rejected with its name in the message; the builder is sized for the
      // 22-character prefix plus the name.
      String temp = String.valueOf(metricType);
      int count = String.valueOf(temp).length() + 22;
      String s = new StringBuilder(count).append("Unknown metricsType = ").append(temp).toString();
      throw new IllegalArgumentException(s);
    }
  }

  @Override
  public final MetricEvent[] getSupportedTypes() {
    return SUPPORTED_TYPES;
  }
}
