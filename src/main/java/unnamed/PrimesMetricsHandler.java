/*
 * Turns each of five supported metric types into a counter that is passed, with a sampling rate,
 * to the owning listener, whose recordEvent decides whether to keep it. Key events count taps or
 * gestures, and extension openings count per extension memory type. The three input method
 * lifecycle types each count a fixed name. The supported types array is what the owning listener's
 * getMetricsTypes returns.
 */
package unnamed;

import android.text.TextUtils;
import com.google.android.apps.inputmethod.libs.framework.core.Event;

public final class PrimesMetricsHandler implements MetricsTypeHandler {

  public final PrimesMetricsListener owner;
  public static final MetricEvent[] supportedTypes =
      new MetricEvent[]{MetricsTypes.EVENT_HANDLED,
          MetricsTypes.EXTENSION_OPENED,
          MetricsTypes.IMS_CREATED, MetricsTypes.IMS_INPUT_VIEW_CREATED, MetricsTypes.IMS_INPUT_VIEW_STARTED,
        };

  public PrimesMetricsHandler(PrimesMetricsListener listener) {
    this.owner = listener;
  }

  /**
   * Throws IllegalArgumentException for a null or unlisted type. EVENT_HANDLED expects an
   * ImeKeyEvent in params[0], and EXTENSION_OPENED a class name String there.
   * IMS_INPUT_VIEW_STARTED needs at least four params, with Integer, Boolean, Boolean in 1 to 3.
   */
  @Override
  public final void handle(MetricEvent metricsType, Object[] params) {
    if (null == metricsType) {
      throw new IllegalArgumentException("metricsType is null!");
    }
    if (MetricsTypes.EVENT_HANDLED == metricsType) {
      ImeKeyEvent keyEvent = params[0] != null ? ImeDelegateListener.toKeyEvent2((Event) params[0]) : null;
      // 1 is a tap, 4 is a gesture.
      if (keyEvent.sourceType == 1) {
        // Rates are probabilities compared with Math.random, so when recording is not forced,
        // 0.001 keeps about one tap in a thousand. Source types other than 1 and 4 are not
        // counted.
        owner.recordEvent(CounterName.of("KEY_EVENT_TAP"), 0.001);
      } else if (keyEvent.sourceType == 4) {
        owner.recordEvent(CounterName.of("KEY_EVENT_GESTURE"), 0.001);
      }
    } else if (MetricsTypes.EXTENSION_OPENED == metricsType) {
      String classname = params[0] != null ? (String) params[0] : null;
      // For example, the sticker extension class name yields EXT_MEMORY_STICKER and a counter of
      // that name. An unknown name yields null and is only logged at debug level.
      ExtensionMemoryType extension = ExtensionMemoryType.eventNameOfClass(classname);
      if (extension == null) {
        Logger.debug("PrimesMetrics", "Ignore memory metric of %s.", new Object[]{classname});
        return;
      }
      CounterName prefix = !TextUtils.isEmpty("") ? new CounterName(String.valueOf("").concat(extension.name())) : new CounterName(extension.name());
      owner.recordEvent(prefix, 0.01);
    } else if (MetricsTypes.IMS_CREATED == metricsType) {
      // Rates differ by type: 0.4 here keeps about four in ten service creations, against 0.06 for
      // input view creation and 0.01 for input start.
      owner.recordEvent(CounterName.of("IMS_ON_CREATE"), 0.4);
    } else if (MetricsTypes.IMS_INPUT_VIEW_CREATED == metricsType) {
      owner.recordEvent(CounterName.of("IMS_ON_CREATE_INPUT_VIEW"), 0.06);
    } else if (MetricsTypes.IMS_INPUT_VIEW_STARTED == metricsType) {
      // Parameters 1 to 3 are checked in order, and the first null ends the call with an error log
      // and no counter.
      if (params[1] == null) {
        Logger.error("com.google.android.apps.inputmethod.libs.metrics.PrimesMetricsProcessor: the 1th argument is null!");
        return;
      }
      if (params[2] == null) {
        Logger.error("com.google.android.apps.inputmethod.libs.metrics.PrimesMetricsProcessor: the 2th argument is null!");
        return;
      }
      if (params[3] == null) {
        Logger.error("com.google.android.apps.inputmethod.libs.metrics.PrimesMetricsProcessor: the 3th argument is null!");
        return;
      }
      int privateImeOptions = (Integer) params[1];
      boolean restarting = (Boolean) params[2];
      boolean defaultSticker = (Boolean) params[3];
      owner.recordEvent(CounterName.of("IMS_ON_START_INPUT"), 0.01);
    } else {
      // Any type without a branch above lands here, including one that is added to supportedTypes
      // alone.
      throw new IllegalArgumentException("Unknown metricsType = " + metricsType);
    }
  }

  @Override
  public final MetricEvent[] getSupportedTypes() {
    return supportedTypes;
  }
}
