/*
 * Counts key events per language and logs one message per language when flushed. handleEvent
 * passes events to a KeyboardEventsMetricsProcessor built with this instance. beginEvent stores a
 * pending event, and endEvent adds it to countsByLanguage under currentLanguage. flushEvents
 * copies the shared template message once per language, logs each copy and clears the counts. stop
 * ends any pending event, flushes, then flushes the recorder; start fills the template's package
 * name and IME type beforehand.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles keyboard events by counting them and forwarding them to {@link MetricsRecorder}.
 */
public class KeyboardEventProcessor implements MetricsHandler {
  public static final KeyboardKeyConfig[] EMPTY_EVENTS = new KeyboardKeyConfig[0];
  /**
   * Maps each language to event counts. Events are compared through KeyboardMetricsEvent's equals
   * and hashCode, so equal events share one count.
   */
  public final HashMap<String, HashMap<MetricsEventHolder, Integer>> countsByLanguage = new HashMap<>();
  public KeyboardLayoutConfig inputInfo;
  public final String packageName;
  public final int imeType;
  public final EventInfo metricsEvent;
  public final MetricsTypeHandler eventHandler;
  public final MetricsRecorder metricsLogger;
  /**
   * Events counted before a language is set are grouped under the empty string.
   */
  public String currentLanguage = "";
  public KeyboardStateKey eventData;
  public EventAction inputMethodInfo;
  public KeyboardMetricsEvent pendingEvent;

  KeyboardEventProcessor(Context context, MetricsRecorder metricsLogger) {
    this.metricsLogger = metricsLogger;
    packageName = context.getPackageName();
    imeType = ImeMetricsUtils.getImeTypeForPackage(packageName);
    eventHandler = new KeyboardEventsMetricsProcessor(this);
    this.metricsEvent = new EventInfo();
  }

  @Override
  public void handleEvent(MetricEvent metricEvent, Object... args) {
    eventHandler.handle(metricEvent, args);
  }

  @Override
  public void start() {
    metricsEvent.packageName = packageName;
    ImeMetricsUtils.setKeyboardInfo(metricsEvent, imeType, null, null);
  }

  @Override
  public void stop() {
    endEvent((Integer)null);
    flushEvents();
    metricsLogger.flush();
  }

  @Override
  public MetricEvent[] getSupportedTypes() {
    return eventHandler.getSupportedTypes();
  }

  synchronized void beginEvent(ImeKeyEvent eventData) {
    KeyData keyData = eventData.keyData[0];
    // A pending event that was never ended is replaced here and is not counted.
    pendingEvent = new KeyboardMetricsEvent(eventData.action,
        keyData, false);
    if (inputMethodInfo != null) {
      pendingEvent.state.secondaryKeyActionType = InputTypeUtils.toInputTypeCode(inputMethodInfo);
    }
    Object[] args = {Integer.valueOf(keyData.code), keyData.kind};
    Logger.v();
  }

  synchronized void endEvent(Integer touchX) {
    if (pendingEvent != null) {
      // touchX fills repeatCount only when it is unset; stop passes null, which leaves it as it
      // is.
      if (pendingEvent.state.repeatCount == null && touchX != null) {
        pendingEvent.state.repeatCount = touchX;
      }
      countEvent(pendingEvent);
      pendingEvent = null;
    }
  }

  private synchronized void countEvent(MetricsEventHolder eventHolder) {
    if (eventHolder != null) {
      if (eventHolder instanceof KeyboardMetricsEvent) {
        HashMap<MetricsEventHolder, Integer> countsForCurrentLanguage = countsByLanguage
            .get(currentLanguage);
        if (countsForCurrentLanguage == null) {
          countsForCurrentLanguage = new HashMap<>();
          countsByLanguage.put(currentLanguage, countsForCurrentLanguage);
        }
        // The first sighting stores 1 and each repeat adds 1. A null holder is ignored, and a
        // holder of any other type throws.
        if (countsForCurrentLanguage.containsKey(eventHolder)) {
          int count = countsForCurrentLanguage.get(eventHolder).intValue();
          countsForCurrentLanguage.put(eventHolder, count + 1);
        } else {
          countsForCurrentLanguage.put(eventHolder, 1);
        }
      } else {
        throw new IllegalArgumentException("Unsupported metrics event argument!");
      }
    }
  }

  synchronized void flushEvents() {
    List<EventInfo> metricsEvent3s = populateEvents();
    if (metricsEvent3s != null) {
      for (EventInfo metricsEvent3 : metricsEvent3s) {
        metricsLogger.logEvent(MessageSerializer.toBytes(metricsEvent3), 18);
      }
    }
    // Counts are cleared even when nothing was logged.
    countsByLanguage.clear();
  }

  private List<EventInfo> populateEvents() {
    if (countsByLanguage.size() == 0) {
      return null;
    }
    List<EventInfo> metricsEvents = new ArrayList<>();
    if (this.metricsEvent.language == null && !TextUtils.isEmpty(currentLanguage)) {
      this.metricsEvent.language = currentLanguage;
    }
    this.metricsEvent.keyboardLayoutConfig = inputInfo;
    for (Map.Entry<String, HashMap<MetricsEventHolder, Integer>> languageCounts : countsByLanguage
        .entrySet()) {
      metricsEvent.language = languageCounts.getKey();
      // Each language's counts become the keyConfigs of the shared template before that template
      // is copied.
      metricsEvent.keyConfigs = toEvent(languageCounts.getValue());
      // Each language gets its own copy, since metricsEvent is filled anew on the next pass.
      metricsEvents.add(
          MessageNano.mergeFrom(new EventInfo(), MessageSerializer.toBytes(metricsEvent)));
    }
    return metricsEvents;
  }

  private KeyboardKeyConfig[] toEvent(HashMap<MetricsEventHolder, Integer> countedEvents) {
    List<KeyboardKeyConfig> keyboardKeyConfigs = new ArrayList<>();
    for (Map.Entry<MetricsEventHolder, Integer> eventAndCount : countedEvents.entrySet()) {
      MetricsEventHolder event = eventAndCount.getKey();
      // The map keys are changed in place: each event's focus index is set to its count before its
      // state is taken as a KeyboardKeyConfig.
      event.setFocusIndex(eventAndCount.getValue());
      keyboardKeyConfigs.add((KeyboardKeyConfig) event.getState());
    }
    // EMPTY_EVENTS only supplies the array type; toArray allocates a new array when there are
    // entries.
    return keyboardKeyConfigs.toArray(EMPTY_EVENTS);
  }
}
