/*
 * Turns input-method metric events into calls on a KeyboardEventProcessor that tracks key events
 * and session context. handle dispatches on the event type. Key events end the current event and
 * begin a new one. Candidate and composing events end the current event with a per-type code.
 * Input-view start and finish set or clear the layout context, and finish also flushes. Keyboard
 * activation updates the recorded keyboard identity only when it changes. Any type outside
 * getSupportedTypes throws.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.Event;

public final class KeyboardEventsMetricsProcessor implements MetricsTypeHandler {
    /**
     * Ten types, one for each branch in handle; add a type to both places together.
     */
    public static final MetricEvent[] supportedMetricTypes = {MetricsTypes.EVENT_HANDLED, MetricsTypes.IME_COMPOSING_STOPPED, MetricsTypes.IMS_INPUT_VIEW_FINISHED, MetricsTypes.IMS_INPUT_VIEW_STARTED, MetricsTypes.KEYBOARD_ACTIVATED, CandidateMetricTypes.CANDIDATE_SELECTED, CandidateMetricTypes.COMPOSING_ABORTED, CandidateMetricTypes.TEXT_COMMITTED, CandidateMetricTypes.TEXT_COMMIT_DELETED, CandidateMetricTypes.TEXT_COMPOSING_DELETED};
    public final KeyboardEventProcessor metrics;

    public KeyboardEventsMetricsProcessor(KeyboardEventProcessor metrics) {
        this.metrics = metrics;
    }

    @Override // unnamed.MetricsTypeHandler
    public final void handle(MetricEvent metricEvent, Object[] values) {
        ImeKeyEvent keyData;
        if (metricEvent == null) {
            throw new IllegalArgumentException("metricsType is null!");
        } else if (MetricsTypes.EVENT_HANDLED == metricEvent) {
            KeyboardEventProcessor keyboardMetrics = metrics;
            // values[0] is the handled event; a null one still ends the open event and is then
            // only logged.
            if (values[0] == null) {
                keyData = null;
            } else {
                keyData = ImeDelegateListener.toKeyEvent2((Event) values[0]);
            }
            // The previous event is ended before the next one begins, whether or not the
            // conversion produced a key event.
            keyboardMetrics.endEvent(null);
            if (keyData == null) {
                Logger.warn("Null key event!");
            } else {
                keyboardMetrics.beginEvent(keyData);
                // Events with source type 3, and events whose first key code is 19 through 23,
                // clear the recorded action; every other event records its action.
                if (keyData.sourceType == 3) {
                    keyboardMetrics.inputMethodInfo = null;
                    return;
                }
                switch (keyData.keyData[0].code) {
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        keyboardMetrics.inputMethodInfo = null;
                        return;
                    default:
                        keyboardMetrics.inputMethodInfo = keyData.action;
                        return;
                }
            }
        } else if (MetricsTypes.IME_COMPOSING_STOPPED == metricEvent) {
            this.metrics.endEvent(null);
        } else if (MetricsTypes.IMS_INPUT_VIEW_FINISHED == metricEvent) {
            // Ends any open event, drops the layout context, then flushes the processor.
            this.metrics.endEvent(null);
            this.metrics.inputInfo = null;
            KeyboardEventProcessor keyboardMetrics = this.metrics;
            keyboardMetrics.flushEvents();
        } else if (MetricsTypes.IMS_INPUT_VIEW_STARTED == metricEvent) {
            // Indices 1 to 3 must be non-null; if one is null the event is logged and ignored, and
            // values[0] supplies the EditorInfo whose inputType becomes the layout id.
            if (values[1] == null) {
                Logger.error("com.google.android.apps.inputmethod.libs.imemetrics.KeyboardEventsMetricsProcessor: the 1th argument is null!");
            } else if (values[2] == null) {
                Logger.error("com.google.android.apps.inputmethod.libs.imemetrics.KeyboardEventsMetricsProcessor: the 2th argument is null!");
            } else if (values[3] == null) {
                Logger.error("com.google.android.apps.inputmethod.libs.imemetrics.KeyboardEventsMetricsProcessor: the 3th argument is null!");
            } else {
                KeyboardEventProcessor keyboardMetrics = this.metrics;
                EditorInfo attribute = values[0] == null ? null : (EditorInfo) values[0];
                int orientation = ((Integer) values[1]).intValue();
                boolean splitEnabled = ((Boolean) values[2]).booleanValue();
                ((Boolean) values[3]).booleanValue();
                keyboardMetrics.inputMethodInfo = null;
                keyboardMetrics.endEvent(null);
                // A fresh layout context built from input type, split flag and orientation
                // replaces the previous one after the open event is ended.
                KeyboardLayoutConfig layoutConfig = new KeyboardLayoutConfig();
                layoutConfig.keyboardId = attribute.inputType;
                layoutConfig.splitEnabled = splitEnabled;
                layoutConfig.orientation = orientation;
                keyboardMetrics.inputInfo = layoutConfig;
            }
        } else if (MetricsTypes.KEYBOARD_ACTIVATED == metricEvent) {
            KeyboardEventProcessor keyboardMetrics = this.metrics;
            IKeyboard info = values[0] == null ? null : (IKeyboard) values[0];
            KeyEventKind data = values[1] == null ? null : KeyEventKind.of((KeyboardType) values[1]);
            String layoutName = values[2] == null ? null : (String) values[2];
            String inputId = values[3] != null ? (String) values[3] : null;
            // The keyboard's state bits join input id, keyboard kind and layout name in the key,
            // so a change of state alone counts as a new keyboard.
            long timeStamp = info.getStates();
            KeyboardStateKey keyboardState = new KeyboardStateKey(inputId, data, layoutName, timeStamp);
            // Repeated activations with an equal key change nothing; a new key also resets
            // currentLanguage from its toString, such as "/L/kind_S".
            if (keyboardMetrics.eventData == null || !keyboardMetrics.eventData.equals(keyboardState)) {
                keyboardMetrics.eventData = keyboardState;
                keyboardMetrics.currentLanguage = keyboardMetrics.eventData.toString();
                ImeMetricsUtils.setKeyboardInfo(keyboardMetrics.metricsEvent, keyboardMetrics.imeType, data, layoutName);
            }
        } else if (CandidateMetricTypes.CANDIDATE_SELECTED == metricEvent) {
            // With a null flag at index 2 the event is dropped without ending anything.
            if (values[2] == null) {
                Logger.error("com.google.android.apps.inputmethod.libs.imemetrics.KeyboardEventsMetricsProcessor: the 2th argument is null!");
                return;
            }
            KeyboardEventProcessor keyboardMetrics = this.metrics;
            ((Boolean) values[2]).booleanValue();
            // Each candidate branch ends the open event with its own code: 5 selected, 6 aborted,
            // 2 committed, 12 commit deleted, 13 composing deleted.
            keyboardMetrics.endEvent(5);
        } else if (CandidateMetricTypes.COMPOSING_ABORTED == metricEvent) {
            this.metrics.endEvent(6);
        } else if (CandidateMetricTypes.TEXT_COMMITTED == metricEvent) {
            if (values[1] == null) {
                Logger.error("com.google.android.apps.inputmethod.libs.imemetrics.KeyboardEventsMetricsProcessor: the 1th argument is null!");
                return;
            }
            KeyboardEventProcessor keyboardMetrics = this.metrics;
            ((Integer) values[1]).intValue();
            keyboardMetrics.endEvent(2);
        } else if (CandidateMetricTypes.TEXT_COMMIT_DELETED == metricEvent) {
            this.metrics.endEvent(12);
        } else if (CandidateMetricTypes.TEXT_COMPOSING_DELETED == metricEvent) {
            if (values[0] == null) {
                Logger.error("com.google.android.apps.inputmethod.libs.imemetrics.KeyboardEventsMetricsProcessor: the 0th argument is null!");
                return;
            }
            KeyboardEventProcessor keyboardMetrics = this.metrics;
            ((Boolean) values[0]).booleanValue();
            keyboardMetrics.endEvent(13);
        } else {
            // Any non-null type not listed in supportedMetricTypes ends here, with its name in the
            // message.
            String typeName = String.valueOf(metricEvent);
            throw new IllegalArgumentException(new StringBuilder(String.valueOf(typeName).length() + 22).append("Unknown metricsType = ").append(typeName).toString());
        }
    }

    @Override // unnamed.MetricsTypeHandler
    public final MetricEvent[] getSupportedTypes() {
        // Returns the static array itself rather than a copy.
        return supportedMetricTypes;
    }
}
