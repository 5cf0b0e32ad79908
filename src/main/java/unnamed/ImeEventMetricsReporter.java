package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Collects IME event information.
 */
public class ImeEventMetricsReporter implements MetricsHandler {

  /**
   * The metrics recorder for this client.
   */
  public final MetricsRecorder sink;

  /**
   * Handler that processes data for this client.
   */
  public final MetricsTypeHandler processor;

  /**
   * The IME type derived from the package name.
   */
  public final int packageId;

  /**
   * The metrics for all events in the IME.
   */
  public final MetricsPayload eventInfo;

  /**
   * The session context of the current event.
   */
  public SessionStats eventContext;

  /**
   * The current event started but not flushed.
   */
  public ImeEvent currentEvent;

  /**
   * The IME settings.
   */
  public final MetricsImeSettings settings;

  /**
   * The preference store instance.
   */
  public final PreferenceStore prefs;

  /**
   * The resources instance.
   */
  public final Resources resources;

  /**
   * The last selected candidate, used when an event is triggered by selecting a candidate.
   */
  public CandidateSelection lastCandidate;

  /**
   * Set after a reset and copied into the next event.
   */
  public boolean pendingSelection;

  /**
   * The application context.
   */
  public final Context context;

  /**
   * Constructs a new IME event metrics reporter.
   * @param context The {@code Context} for accessing resources.
   * @param metricsSink The {@code MetricsRecorder} to send metrics to.
   * @param resId The resource Id for IME feature list.
   */
  ImeEventMetricsReporter(Context context, MetricsRecorder metricsSink, int resId) {
    this.context = context;
    this.sink = metricsSink;
    this.packageId = ImeMetricsUtils.getImeTypeForPackage(this.context.getPackageName());
    this.processor = new ImeEventMetricsProcessor(this);
    this.prefs = PreferenceStore.getInstance(this.context);
    this.resources = this.context.getResources();

    // Extract the feature strings from the array resource.
    TypedArray stringArray = this.context.getResources().obtainTypedArray(resId);
    // enabledFeatures is initialised at its declaration, which runs before this constructor body,
    // so it can be filled here.
    for (int i = 0; i < stringArray.length(); i++) {
      enabledFeatures.add(stringArray.getString(i));
    }
    // The TypedArray is recycled only after all strings are read, and must not be used after this
    // call.
    stringArray.recycle();

    // vibrateDefault is read once here and is the fallback for the vibrate preference in
    // populateClientInfo.
    vibrateDefault = ContentObservers.getFlag(this.context, 2131821897,
        this.resources.getBoolean(2131427469));

    eventInfo = new MetricsPayload();
    settings = new MetricsImeSettings();
  }

  @Override
  public final void log(PhenotypeEventCode metricsType, Object... args) {
    processor.handle(metricsType, args);
  }

  /**
   * Reads the keyboard info and the current IME settings.
   */
  @Override
  public final void populateClientInfo() {
    // Keyboard info
    ImeMetricsUtils.setKeyboardInfo(eventInfo, packageId, null, null);

    // IME settings
    settings.personalizedSuggestions = prefs.getBoolean("pref_key_use_personalized_dicts", false);
    settings.autoCapitalization = prefs.getBoolean(2131821399, false);
    settings.useDoubleSpacePeriod = prefs.getBoolean(2131821412, false);
    settings.vibrateOnKeypress = prefs.getBoolean(2131821437, vibrateDefault);
    settings.soundOnKeypress = prefs.getBoolean(2131821433, false);
    settings.popupOnKeypress = prefs.getBoolean(2131821427, false);
    settings.voiceInputKey = prefs.getBoolean(2131821438, false);
    settings.includeOtherImesInLanguageSwitchList =
        prefs.getBoolean(2131821518, false);
    settings.useContactsDict = prefs.getBoolean(2131821447, false);
    settings.autoCorrectEnabled = prefs.getBoolean(2131821434, false);
    settings.blockOffensiveWords = prefs.getBoolean(2131821401, false);
    settings.gestureInputEnabled = prefs.getBoolean(2131821417, false);
    settings.predictionEnabled = prefs.getBoolean(2131821441, false);
    settings.showLanguageSwitchKey = prefs.getBoolean(2131821507, false);
    ThemeType themeType = ThemeType.getCurrentThemeType(this.context);
    settings.themeType = ImeMetricsUtils.getThemeTypeId(themeType);
    settings.keyboardHeightInPercentage =
        (int) Math.ceil(prefs.getFloat(2131821478, 1.0f) * 100);
    settings.longPressDelay = prefs.getInt(2131821476, 300);
    settings.suggestEnglishWord = prefs.getBoolean("show_suggestions", false);
    settings.userDictSyncEnabled = prefs.getBoolean("sync", false);
    settings.dictUpdateEnabled = prefs.getBoolean("new_word_update_notify", false);
    settings.optInUserMetrics = prefs.getBoolean(2131821436, false);
    settings.spellCorrectionEnabled = prefs.getBoolean(2131821513, false);

    settings.autoSpaceEnabled = prefs.getBoolean(2131821400, false);
    settings.useFuzzyPinyin = prefs.getBoolean("fuzzy_pinyin", false);
    settings.scTcConversion = prefs.getBoolean("enable_sc_tc_conversion", false);
    settings.chinesePredictionEnabled = prefs.getBoolean("enable_chinese_prediction", false);
    // The float timeout is truncated to whole milliseconds.
    settings.handwritingSpeed = (int) prefs.getFloat("handwriting_timeout_ms", 800.0f);
  }

  @Override
  public final void flush() {
    // A pending event is sent to the sink before the sink flush, so it goes out with this flush.
    flushEvent();
    sink.flush();
  }

  @Override
  public final MetricEvent[] getMetricsTypes() {
    return processor.getSupportedTypes();
  }

  /**
   * A list of {@code String} representing the currently enabled IME features.
   */
  public final Set<String> enabledFeatures = new HashSet<String>();

  /**
   * The default setting value for vibration on keypress.
   */
  public final boolean vibrateDefault;

  /**
   * The pending event is always flushed first, so at most one event is pending. If
   * candidatesString is null or empty, no new event is created.
   */
  public final synchronized void recordEvent(String trigger, int triggeringPos, String commitString,
      String candidatesString, String[] enteredCharacters, int[] emphasizedCharacters) {
    // Send any pending event first.
    flushEvent();

    if (!TextUtils.isEmpty(candidatesString)) {
      eventContext = new SessionStats();
      // eventInfo.eventContext is dereferenced here, so it must be set before any event with
      // candidates is recorded. Its four fields are snapshotted at recording time.
      eventContext.inputMode = eventInfo.sessionStats.inputMode;
      eventContext.themeType = eventInfo.sessionStats.themeType;
      eventContext.keyboardType = eventInfo.sessionStats.keyboardType;
      eventContext.gestureMode = eventInfo.sessionStats.gestureMode;

      this.currentEvent = new ImeEvent();
      this.currentEvent.textLength = TextUtils.isEmpty(commitString) ? 0 : commitString.length();
      this.currentEvent.subtextLength = TextUtils.isEmpty(candidatesString) ? 0 : candidatesString.length();
      this.currentEvent.gestureMode = ImeMetricsUtils.getGestureModeId(enteredCharacters);
      this.currentEvent.gestureFlags = ImeMetricsUtils.classifyGestureFlags(emphasizedCharacters);
      // A reset marked by markReset carries into exactly the next event and is then cleared.
      this.currentEvent.hadPendingSelection = pendingSelection;
      pendingSelection = false;

      // Selection details come from lastCandidate only for SELECT_CANDIDATE. Otherwise the
      // defaults are index 0, rank 1 and user selected.
      if ("SELECT_CANDIDATE".equals(trigger)
          && lastCandidate != null) {
        this.currentEvent.selectionType = lastCandidate.selectionIndex;
        this.currentEvent.selectionRank = lastCandidate.rank;
        this.currentEvent.isUserSelected = lastCandidate.isUserSelected;
      } else {
        this.currentEvent.selectionType = 0;
        this.currentEvent.selectionRank = 1;
        this.currentEvent.isUserSelected = true;
      }

      // 0 for a missing or unknown trigger, 1 for the two IME type specific cases, else 2.
      final int selectionType = this.currentEvent.selectionType;
      // Package 5 with position 0 gives 1, and package 2 with selection type -1 gives 1. The
      // default selection type 0 never produces the package 2 case.
      this.currentEvent.keyboardMode =
          (trigger == null || trigger.equals("UNKNOWN"))
              ? 0
              : (packageId != 5 || triggeringPos != 0) && (packageId != 2 || selectionType != -1)
                  ? 2
                  : 1;

      currentEvent.position = triggeringPos;
    }
  }

  /**
   * With no pending event nothing is logged, including the eventInfo summary.
   */
  public final synchronized void finishEvent() {
    if (this.currentEvent != null) {
      this.currentEvent.finished = true;
      flushEvent();

      sink.logEvent(MergeResult.create(this.eventInfo), 5);
    }
  }

  /**
   * Unlike finishEvent, this logs eventInfo on every call, even when no event is pending.
   */
  public final synchronized void markReset() {
    this.pendingSelection = true;
    sink.logEvent(MergeResult.create(eventInfo), 6);
  }
  
  /**
   * Sends the pending event, if any, and clears it.
   */
  final void flushEvent() {
    // The event and its context are sent together and then both cleared, so each event is sent
    // once.
    if (this.currentEvent != null) {
      MetricsPayload eventPayload = new MetricsPayload();
      eventPayload.events = new ImeEvent[1];
      eventPayload.events[0] = this.currentEvent;
      eventPayload.sessionStats = this.eventContext;

      sink.logEvent(MergeResult.create(eventPayload), 3);
      this.currentEvent = null;
      this.eventContext = null;
    }
  }
  
}
