package unnamed;

import android.view.inputmethod.EditorInfo;

/**
 * Processes IME metrics events and reports them through an {@link ImeEventMetricsReporter}.
 */
public final class ImeEventMetricsProcessor implements MetricsTypeHandler {

  /**
   * The event types this processor accepts. handle throws IllegalArgumentException for any type
   * not in this list, so the two must be changed together.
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
   * Holds the shared event message. Each branch below sets one field on reporter.metricsEvent,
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
    // Only a null type is rejected here. The args array itself is not checked, so each branch
    // indexes into it directly and a too-short array throws ArrayIndexOutOfBoundsException.
    if (metricsEvent == null) {
      throw new IllegalArgumentException("metricsType is null!");
    }

    if (MetricsTypes.IMS_INPUT_VIEW_FINISHED == metricsEvent) {
      // Pending events are flushed before the code-10 snapshot is logged.
      reporter.flushPendingEvents();
      reporter.metricsLogger.logEvent(MessageSerializer.toBytes(reporter.metricsEvent), 10);
    } else if (MetricsTypes.IMS_INPUT_VIEW_STARTED == metricsEvent) {
      // Args 1 to 3 are unboxed below, so a null one would throw NullPointerException. Instead it
      // is logged and the event is dropped. Arg 0 may be null and is checked further down.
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
          // The input type is recorded only when config allows it and the editor reports a nonzero
          // type. Otherwise nothing is logged for this event.
          if (!ConfigUtil.canLogInputType(reporter.context)) {
            Logger.i();
          } else if (info.inputType == 0) {
            Logger.i();
          } else {
            reporter.flushPendingEvents();
            int inputType = info.inputType;
            // Created lazily and reset to null after logging, so the layout config appears only in
            // this code-9 record.
            if (reporter.metricsEvent.keyboardLayoutConfig == null) {
              reporter.metricsEvent.keyboardLayoutConfig = new KeyboardLayoutConfig();
            }
            reporter.metricsEvent.keyboardLayoutConfig.inputType = inputType;
            reporter.metricsEvent.keyboardLayoutConfig.startArgument = startArgument;
            reporter.metricsEvent.keyboardLayoutConfig.startFlag = startFlag;
            reporter.metricsLogger.logEvent(MessageSerializer.toBytes(reporter.metricsEvent), 9);
            reporter.metricsEvent.keyboardLayoutConfig = null;
          }
        }
      }
    } else if (MetricsTypes.KEYBOARD_ACTIVATED == metricsEvent) {
      // Arg 0 is not read. A null type or language leaves the earlier session value in place; see
      // setKeyboardInfo.
      KeyEventKind keyboardType = (KeyEventKind) args[1];
      String language = (String) args[2];
      ImeMetricsUtils.setKeyboardInfo(
          reporter.metricsEvent, reporter.imeType, keyboardType, language);
    } else if (MetricsTypes.SHARED_PREFERENCE_CHANGED == metricsEvent) {
      String key = (String) args[0];
      // Keys outside the tracked set log nothing. A tracked key that matches no branch still logs
      // the current settings unchanged.
      if (reporter.trackedPreferenceKeys.contains(key)) {
        if (key.equals("pref_key_use_personalized_dicts")) {
          reporter.settings.personalizedSuggestions =
              reporter.preferences.getBoolean("pref_key_use_personalized_dicts", false);
        } else if (key.equals(reporter.resources.getString(2131821399))) {
          reporter.settings.autoCapitalization = reporter.preferences.getBoolean(2131821399, false);
        } else if (key.equals(reporter.resources.getString(2131821412))) {
          reporter.settings.useDoubleSpacePeriod = reporter.preferences.getBoolean(2131821412, false);
        } else if (key.equals(reporter.resources.getString(2131821437))) {
          // The default follows the reporter's vibrateByDefault rather than false.
          reporter.settings.vibrateOnKeypress =
              reporter.preferences.getBoolean(2131821437, reporter.vibrateByDefault);
        } else if (key.equals(reporter.resources.getString(2131821433))) {
          reporter.settings.soundOnKeypress = reporter.preferences.getBoolean(2131821433, false);
        } else if (key.equals(reporter.resources.getString(2131821427))) {
          reporter.settings.popupOnKeypress = reporter.preferences.getBoolean(2131821427, false);
        } else if (key.equals(reporter.resources.getString(2131821438))) {
          reporter.settings.voiceInputKey = reporter.preferences.getBoolean(2131821438, false);
        } else if (key.equals(reporter.resources.getString(2131821518))) {
          reporter.settings.includeOtherImesInLanguageSwitchList =
              reporter.preferences.getBoolean(2131821518, false);
        } else if (key.equals(reporter.resources.getString(2131821447))) {
          reporter.settings.useContactsDict = reporter.preferences.getBoolean(2131821447, false);
        } else if (key.equals(reporter.resources.getString(2131821434))) {
          reporter.settings.autoCorrectEnabled = reporter.preferences.getBoolean(2131821434, false);
        } else if (key.equals(reporter.resources.getString(2131821401))) {
          reporter.settings.blockOffensiveWords = reporter.preferences.getBoolean(2131821401, false);
        } else if (key.equals(reporter.resources.getString(2131821417))) {
          reporter.settings.gestureInputEnabled = reporter.preferences.getBoolean(2131821417, false);
        } else if (key.equals(reporter.resources.getString(2131821441))) {
          reporter.settings.predictionEnabled = reporter.preferences.getBoolean(2131821441, false);
        } else if (key.equals(reporter.resources.getString(2131821507))) {
          reporter.settings.showLanguageSwitchKey = reporter.preferences.getBoolean(2131821507, false);
        } else if (key.equals(reporter.resources.getString(2131821480))
            || key.equals(reporter.resources.getString(2131821391))) {
          // Either of the two keys updates the theme, which is read again from the context rather
          // than from the changed preference.
          ThemeType currentThemeType = ThemeType.getCurrentThemeType(reporter.context);
          reporter.settings.themeType = ImeMetricsUtils.getThemeTypeId(currentThemeType);
        } else if (key.equals(reporter.resources.getString(2131821478))) {
          // The preference holds a fraction that is turned into a rounded-up percent, e.g. 0.5 ->
          // 50; the default 1.0 gives 100.
          reporter.settings.keyboardHeightInPercentage =
              (int) Math.ceil(reporter.preferences.getFloat(2131821478, 1.0F) * 100.0F);
        } else if (key.equals(reporter.resources.getString(2131821476))) {
          reporter.settings.longPressDelay = reporter.preferences.getInt(2131821476, 300);
        } else if (key.equals("show_suggestions")) {
          reporter.settings.suggestEnglishWord =
              reporter.preferences.getBoolean("show_suggestions", false);
        } else if (key.equals("sync")) {
          reporter.settings.userDictSyncEnabled = reporter.preferences.getBoolean("sync", false);
        } else if (key.equals("new_word_update_notify")) {
          reporter.settings.dictUpdateEnabled =
              reporter.preferences.getBoolean("new_word_update_notify", false);
        } else if (key.equals(reporter.resources.getString(2131821436))) {
          reporter.settings.optInUserMetrics = reporter.preferences.getBoolean(2131821436, false);
        } else if (key.equals(reporter.resources.getString(2131821513))) {
          reporter.settings.spellCorrectionEnabled =
              reporter.preferences.getBoolean(2131821513, false);
        } else if (key.equals(reporter.resources.getString(2131821400))) {
          reporter.settings.autoSpaceEnabled = reporter.preferences.getBoolean(2131821400, false);
        } else if (key.equals("fuzzy_pinyin")) {
          reporter.settings.useFuzzyPinyin = reporter.preferences.getBoolean("fuzzy_pinyin", false);
        } else if (key.equals("enable_sc_tc_conversion")) {
          reporter.settings.scTcConversion =
              reporter.preferences.getBoolean("enable_sc_tc_conversion", false);
        } else if (key.equals("enable_chinese_prediction")) {
          reporter.settings.chinesePredictionEnabled =
              reporter.preferences.getBoolean("enable_chinese_prediction", false);
        } else if (key.equals("handwriting_timeout_ms")) {
          // The cast truncates the float value; the default 800.0 gives 800.
          reporter.settings.handwritingSpeed =
              (int) reporter.preferences.getFloat("handwriting_timeout_ms", 800.0F);
        }
        // The settings object is attached only for this code-2 log and detached afterwards.
        reporter.metricsEvent.settings = reporter.settings;
        reporter.metricsLogger.logEvent(MessageSerializer.toBytes(reporter.metricsEvent), 2);
        reporter.metricsEvent.settings = null;
      }
    } else if (CandidateMetricTypes.CANDIDATE_SELECTED == metricsEvent) {
      // Only arg 2 is null-checked. The candidate (arg 0) and inputMode (arg 1) are dereferenced,
      // so a null there throws.
      if (args[2] == null) {
        Logger.d("com.google.android.apps.inputmethod.libs.imemetrics.ImeEventMetricsProcessor: the 2th argument is null!");
      } else {
        Candidate candidate = (Candidate) args[0];
        String inputMode = (String) args[1];
        ((Boolean) args[2]).booleanValue();
        // Only candidates whose data is an Integer index are logged; all others are ignored.
        if (candidate.data instanceof Integer) {
          if (reporter.candidateSelection == null) {
            reporter.candidateSelection = new CandidateSelection();
          }
          reporter.candidateSelection.candidateIndex = (Integer) candidate.data;
          // Null text counts as length 0.
          reporter.candidateSelection.textLength =
              candidate.text == null ? 0 : candidate.text.length();
          reporter.candidateSelection.inputModeId = ImeMetricsUtils.getInputModeId(inputMode);
          // True only in TEXT mode at index 0.
          reporter.candidateSelection.isTopTextCandidate = inputMode.equals("TEXT")
              && reporter.candidateSelection.candidateIndex.intValue() == 0;
          reporter.metricsEvent.candidateSelection = reporter.candidateSelection;
          reporter.metricsLogger.logEvent(MessageSerializer.toBytes(reporter.metricsEvent), 17);
          reporter.metricsEvent.candidateSelection = null;
        }
      }
    } else if (CandidateMetricTypes.COMPOSING_ABORTED == metricsEvent) {
      // A fresh one-element array is built for each event and removed after logging. It records
      // one text edit of type 4.
      reporter.metricsEvent.textEditEvents = new TextEditEvent[1];
      reporter.metricsEvent.textEditEvents[0] = new TextEditEvent();
      reporter.metricsEvent.textEditEvents[0].eventType = 4;
      reporter.metricsEvent.textEditEvents[0].count = 1;
      reporter.metricsLogger.logEvent(MessageSerializer.toBytes(reporter.metricsEvent), 3);
      reporter.metricsEvent.textEditEvents = null;
    } else if (CandidateMetricTypes.TEXT_COMMITTED == metricsEvent) {
      // Only arg 1 is checked, because it is unboxed to Integer. The other args are passed through
      // as they are and may be null.
      if (args[1] == null) {
        Logger.d("com.google.android.apps.inputmethod.libs.imemetrics.ImeEventMetricsProcessor: the 1th argument is null!");
      } else {
        reporter.onTextCommitted(
            (String) args[0],
            (Integer) args[1],
            (String) args[2],
            (String) args[3],
            (String[]) args[4],
            (int[]) args[5]);
      }
    } else if (CandidateMetricTypes.TEXT_COMMIT_DELETED == metricsEvent) {
      reporter.onTextCommitDeleted();
    } else if (CandidateMetricTypes.TEXT_COMPOSING_DELETED == metricsEvent) {
      // Arg 0 is unboxed, so a null value is logged and the event is dropped.
      if (args[0] == null) {
        Logger.d("com.google.android.apps.inputmethod.libs.imemetrics.ImeEventMetricsProcessor: the 0th argument is null!");
      } else {
        ((Boolean) args[0]).booleanValue();
        reporter.onTextCompositionDeleted();
      }
    } else {
      throw new IllegalArgumentException(
          "Unknown metricsType = " + metricsEvent);
    }
  }

  @Override
  public MetricEvent[] getSupportedTypes() {
    // Returns the shared static array itself, not a copy.
    return SUPPORTED_METRICS_TYPES;
  }
}
