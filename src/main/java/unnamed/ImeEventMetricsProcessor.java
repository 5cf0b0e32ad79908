/*
 * Turns input-method events into serialized event messages and hands them to the reporter's sink.
 * handle dispatches on the event's identity and reads positional values from args. It fills one
 * part of the shared reporter.eventInfo message, serializes the whole message and logs it with a
 * numeric code, then detaches that part again. Session stats set on keyboard activation are never
 * detached, so they ride along on every later message. Commit, commit-delete and composing-delete
 * events go to reporter methods instead of being logged here.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;

/**
 * Processes IME metrics events and reports them through an {@link ImeEventMetricsReporter}.
 */
public final class ImeEventMetricsProcessor implements MetricsTypeHandler {

  /**
   * The events handle accepts; getSupportedTypes returns this array, and any event outside it
   * makes handle throw.
   */
  public static final MetricEvent[] SUPPORTED_METRICS_TYPES = {
    MetricsTypes.IMS_INPUT_VIEW_FINISHED,
    MetricsTypes.IMS_INPUT_VIEW_STARTED,
    MetricsTypes.KEYBOARD_ACTIVATED,
    MetricsTypes.SHARED_PREFERENCE_CHANGED,
    CandidateMetricTypes.CANDIDATE_SELECTED,
    CandidateMetricTypes.COMPOSING_ABORTED,
    CandidateMetricTypes.TEXT_COMMITTED,
    CandidateMetricTypes.TEXT_COMMIT_DELETED,
    CandidateMetricTypes.TEXT_COMPOSING_DELETED
  };

  /**
   * Holds the shared event message. Each branch below sets one field on reporter.eventInfo,
   * logs the message, then clears that field so later logs don't carry it.
   */
  public final ImeEventMetricsReporter reporter;

  /**
   * Creates a processor.
   *
   * @param reporter The event handler.
   */
  public ImeEventMetricsProcessor(ImeEventMetricsReporter reporter) {
    this.reporter = reporter;
  }

  /**
   * Handles IME metrics events by writing to the metrics sink.
   *
   * @param metricsEvent The metrics type.
   * @param args The arguments of the event.
   * @throws IllegalArgumentException with a null or unknown event.
   */
  @Override
  public void handle(MetricEvent metricsEvent, Object[] args) {
    // Null is rejected here; an unknown event is rejected by the final else.
    if (metricsEvent == null) {
      throw new IllegalArgumentException("metricsType is null!");
    }

    if (MetricsTypes.IMS_INPUT_VIEW_FINISHED == metricsEvent) {
      // flushEvent runs before eventInfo is serialized, here and on view start, so whatever it
      // writes is part of the message that follows.
      reporter.flushEvent();
      reporter.sink.logEvent(MessageSerializer.toBytes(reporter.eventInfo), 10);
    } else if (MetricsTypes.IMS_INPUT_VIEW_STARTED == metricsEvent) {
      // Positions 1 to 3 are unboxed below, so a null there is logged and the event dropped. A
      // null EditorInfo at position 0 is skipped silently further down.
      if (args[1] == null) {
        Logger.d("com.google.android.apps.inputmethod.libs.imemetrics.ImeEventMetricsProcessor: the 1th argument is null!");
      } else if (args[2] == null) {
        Logger.d("com.google.android.apps.inputmethod.libs.imemetrics.ImeEventMetricsProcessor: the 2th argument is null!");
      } else if (args[3] == null) {
        Logger.d("com.google.android.apps.inputmethod.libs.imemetrics.ImeEventMetricsProcessor: the 3th argument is null!");
      } else {
        EditorInfo info = (EditorInfo) args[0];
        int startArgument = (Integer) args[1];
        boolean startFlag = (Boolean) args[2];
        ((Boolean) args[3]).booleanValue();
        if (info != null) {
          // No message is sent when input-type logging is not allowed for this context, or when
          // the field reports input type 0.
          if (!ConfigUtil.canLogInputType(reporter.context)) {
            Logger.i();
          } else if (info.inputType == 0) {
            Logger.i();
          } else {
            reporter.flushEvent();
            int inputType = info.inputType;
            // The config is created here and set back to null after logging, so each view start
            // sends only its own input type, start argument and flag.
            if (reporter.eventInfo.keyboardLayoutConfig == null) {
              reporter.eventInfo.keyboardLayoutConfig = new KeyboardLayoutConfig();
            }
            reporter.eventInfo.keyboardLayoutConfig.inputType = inputType;
            reporter.eventInfo.keyboardLayoutConfig.startArgument = startArgument;
            reporter.eventInfo.keyboardLayoutConfig.startFlag = startFlag;
            reporter.sink.logEvent(MessageSerializer.toBytes(reporter.eventInfo), 9);
            reporter.eventInfo.keyboardLayoutConfig = null;
          }
        }
      }
    } else if (MetricsTypes.KEYBOARD_ACTIVATED == metricsEvent) {
      // Only positions 1 and 2 are read; the keyboard type is converted to a KeyEventKind before
      // it is mapped to an id.
      KeyEventKind keyboardType = KeyEventKind.of((KeyboardType) args[1]);
      String language = (String) args[2];
      // Nothing is logged here. The values go into eventInfo.sessionStats, with reporter.packageId
      // as the IME type, and stay there for every later message.
      ImeMetricsUtils.setKeyboardInfo(
          reporter.eventInfo, reporter.packageId, keyboardType, language);
    } else if (MetricsTypes.SHARED_PREFERENCE_CHANGED == metricsEvent) {
      String key = (String) args[0];
      // Keys outside reporter.enabledFeatures are ignored entirely. An enabled key that matches
      // none of the branches below still sends the settings snapshot, unchanged.
      if (reporter.enabledFeatures.contains(key)) {
        // Some keys are compared as fixed strings, others against resource strings looked up on
        // each change. The first match rereads one field of reporter.settings from the
        // preferences; all other fields keep their previous values.
        if (key.equals("pref_key_use_personalized_dicts")) {
          reporter.settings.personalizedSuggestions =
              reporter.prefs.getBoolean("pref_key_use_personalized_dicts", false);
        } else if (key.equals(reporter.resources.getString(2131821399))) {
          reporter.settings.autoCapitalization = reporter.prefs.getBoolean(2131821399, false);
        } else if (key.equals(reporter.resources.getString(2131821412))) {
          reporter.settings.useDoubleSpacePeriod = reporter.prefs.getBoolean(2131821412, false);
        } else if (key.equals(reporter.resources.getString(2131821437))) {
          // Unlike the other booleans, which default to false, this one falls back to
          // reporter.vibrateDefault.
          reporter.settings.vibrateOnKeypress =
              reporter.prefs.getBoolean(2131821437, reporter.vibrateDefault);
        } else if (key.equals(reporter.resources.getString(2131821433))) {
          reporter.settings.soundOnKeypress = reporter.prefs.getBoolean(2131821433, false);
        } else if (key.equals(reporter.resources.getString(2131821427))) {
          reporter.settings.popupOnKeypress = reporter.prefs.getBoolean(2131821427, false);
        } else if (key.equals(reporter.resources.getString(2131821438))) {
          reporter.settings.voiceInputKey = reporter.prefs.getBoolean(2131821438, false);
        } else if (key.equals(reporter.resources.getString(2131821518))) {
          reporter.settings.includeOtherImesInLanguageSwitchList =
              reporter.prefs.getBoolean(2131821518, false);
        } else if (key.equals(reporter.resources.getString(2131821447))) {
          reporter.settings.useContactsDict = reporter.prefs.getBoolean(2131821447, false);
        } else if (key.equals(reporter.resources.getString(2131821434))) {
          reporter.settings.autoCorrectEnabled = reporter.prefs.getBoolean(2131821434, false);
        } else if (key.equals(reporter.resources.getString(2131821401))) {
          reporter.settings.blockOffensiveWords = reporter.prefs.getBoolean(2131821401, false);
        } else if (key.equals(reporter.resources.getString(2131821417))) {
          reporter.settings.gestureInputEnabled = reporter.prefs.getBoolean(2131821417, false);
        } else if (key.equals(reporter.resources.getString(2131821441))) {
          reporter.settings.predictionEnabled = reporter.prefs.getBoolean(2131821441, false);
        } else if (key.equals(reporter.resources.getString(2131821507))) {
          reporter.settings.showLanguageSwitchKey = reporter.prefs.getBoolean(2131821507, false);
        } else if (key.equals(reporter.resources.getString(2131821480))
            || key.equals(reporter.resources.getString(2131821391))) {
          // Either of two keys recomputes the theme from the current ThemeType rather than reading
          // the changed preference value.
          ThemeType currentThemeType = ThemeType.getCurrentThemeType(reporter.context);
          reporter.settings.themeType = ImeMetricsUtils.getThemeTypeId(currentThemeType);
        } else if (key.equals(reporter.resources.getString(2131821478))) {
          // The stored float is a fraction, scaled to a whole percent and rounded up: 1.25 gives
          // 125, and the default 1.0 gives 100.
          reporter.settings.keyboardHeightInPercentage =
              (int) Math.ceil(reporter.prefs.getFloat(2131821478, 1.0F) * 100.0F);
        } else if (key.equals(reporter.resources.getString(2131821476))) {
          reporter.settings.longPressDelay = reporter.prefs.getInt(2131821476, 300);
        } else if (key.equals("show_suggestions")) {
          reporter.settings.suggestEnglishWord =
              reporter.prefs.getBoolean("show_suggestions", false);
        } else if (key.equals("sync")) {
          reporter.settings.userDictSyncEnabled = reporter.prefs.getBoolean("sync", false);
        } else if (key.equals("new_word_update_notify")) {
          reporter.settings.dictUpdateEnabled =
              reporter.prefs.getBoolean("new_word_update_notify", false);
        } else if (key.equals(reporter.resources.getString(2131821436))) {
          reporter.settings.optInUserMetrics = reporter.prefs.getBoolean(2131821436, false);
        } else if (key.equals(reporter.resources.getString(2131821513))) {
          reporter.settings.spellCorrectionEnabled =
              reporter.prefs.getBoolean(2131821513, false);
        } else if (key.equals(reporter.resources.getString(2131821400))) {
          reporter.settings.autoSpaceEnabled = reporter.prefs.getBoolean(2131821400, false);
        } else if (key.equals("fuzzy_pinyin")) {
          reporter.settings.useFuzzyPinyin = reporter.prefs.getBoolean("fuzzy_pinyin", false);
        } else if (key.equals("enable_sc_tc_conversion")) {
          reporter.settings.scTcConversion =
              reporter.prefs.getBoolean("enable_sc_tc_conversion", false);
        } else if (key.equals("enable_chinese_prediction")) {
          reporter.settings.chinesePredictionEnabled =
              reporter.prefs.getBoolean("enable_chinese_prediction", false);
        } else if (key.equals("handwriting_timeout_ms")) {
          // The float is truncated to an int: 812.7 becomes 812, and the default gives 800.
          reporter.settings.handwritingSpeed =
              (int) reporter.prefs.getFloat("handwriting_timeout_ms", 800.0F);
        }
        // The whole settings object is attached, so the message carries every setting and not just
        // the changed one. It is detached again after logging.
        reporter.eventInfo.settings = reporter.settings;
        reporter.sink.logEvent(MessageSerializer.toBytes(reporter.eventInfo), 2);
        reporter.eventInfo.settings = null;
      }
    } else if (CandidateMetricTypes.CANDIDATE_SELECTED == metricsEvent) {
      // Only position 2 is checked; positions 0 and 1 are used without a check and must be
      // non-null.
      if (args[2] == null) {
        Logger.d("com.google.android.apps.inputmethod.libs.imemetrics.ImeEventMetricsProcessor: the 2th argument is null!");
      } else {
        Candidate candidate = (Candidate) args[0];
        String inputMode = (String) args[1];
        ((Boolean) args[2]).booleanValue();
        // Only candidates whose data is an Integer are logged, and that integer is taken as the
        // candidate index. Any other candidate is dropped without a message.
        if (candidate.data instanceof Integer) {
          // The CandidateSelection stays on reporter.lastCandidate and is reused. After logging it
          // still holds the latest selection, even though eventInfo drops its reference.
          if (reporter.lastCandidate == null) {
            reporter.lastCandidate = new CandidateSelection();
          }
          reporter.lastCandidate.candidateIndex = (Integer) candidate.data;
          reporter.lastCandidate.textLength =
              candidate.text == null ? 0 : candidate.text.length();
          reporter.lastCandidate.inputModeId = ImeMetricsUtils.getInputModeId(inputMode);
          // True only in "TEXT" mode at index 0; index 0 in "PREDICT" mode gives false.
          reporter.lastCandidate.isTopTextCandidate = inputMode.equals("TEXT")
              && reporter.lastCandidate.candidateIndex.intValue() == 0;
          reporter.eventInfo.candidateSelection = reporter.lastCandidate;
          reporter.sink.logEvent(MessageSerializer.toBytes(reporter.eventInfo), 17);
          reporter.eventInfo.candidateSelection = null;
        }
      }
    } else if (CandidateMetricTypes.COMPOSING_ABORTED == metricsEvent) {
      // A fresh one-element array replaces any existing textEditEvents, so the message carries
      // exactly one edit event, with type 4 and count 1.
      reporter.eventInfo.textEditEvents = new TextEditEvent[1];
      reporter.eventInfo.textEditEvents[0] = new TextEditEvent();
      reporter.eventInfo.textEditEvents[0].eventType = 4;
      reporter.eventInfo.textEditEvents[0].count = 1;
      reporter.sink.logEvent(MessageSerializer.toBytes(reporter.eventInfo), 3);
      reporter.eventInfo.textEditEvents = null;
    } else if (CandidateMetricTypes.TEXT_COMMITTED == metricsEvent) {
      // Position 1 must be non-null. The other five values are cast and passed to recordEvent as
      // they are, nulls included.
      if (args[1] == null) {
        Logger.d("com.google.android.apps.inputmethod.libs.imemetrics.ImeEventMetricsProcessor: the 1th argument is null!");
      } else {
        reporter.recordEvent(
            (String) args[0],
            (Integer) args[1],
            (String) args[2],
            (String) args[3],
            (String[]) args[4],
            (int[]) args[5]);
      }
    } else if (CandidateMetricTypes.TEXT_COMMIT_DELETED == metricsEvent) {
      reporter.finishEvent();
    } else if (CandidateMetricTypes.TEXT_COMPOSING_DELETED == metricsEvent) {
      // Only the presence of position 0 is checked; its boolean value does not affect markReset.
      if (args[0] == null) {
        Logger.d("com.google.android.apps.inputmethod.libs.imemetrics.ImeEventMetricsProcessor: the 0th argument is null!");
      } else {
        ((Boolean) args[0]).booleanValue();
        reporter.markReset();
      }
    } else {
      throw new IllegalArgumentException(
          "Unknown metricsType = " + metricsEvent);
    }
  }

  @Override
  public MetricEvent[] getSupportedTypes() {
    return SUPPORTED_METRICS_TYPES;
  }
}
