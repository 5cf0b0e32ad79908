/*
 * Turns IME, candidate and theme events into counter and histogram records for a
 * SessionMetricsLogger, picking a branch by comparing the metrics type against each supported
 * constant in turn. Each branch unpacks the positional Object[] args by casting, logs an error and
 * returns when a required argument is null, and either records straight to the logger's
 * clearcutLogger or updates counters kept on the logger itself. Composing state is shared across
 * calls: IME_COMPOSING_UPDATED starts it, and IME_COMPOSING_STOPPED or COMPOSING_ABORTED ends it.
 * Input-view start and finish events bound sessions through flushSessionCounts and startSession.
 */
package unnamed;

import android.os.SystemClock;
import android.view.inputmethod.EditorInfo;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;

import java.util.concurrent.TimeUnit;
import com.google.android.apps.inputmethod.libs.framework.core.Event;

/**
 * {@code MetricsTypeHandler} that counts IME specific data.
 */
public final class ImeCountersMetricsProcessor implements MetricsTypeHandler {

  // Package name used in log messages.
  private static final String PACKAGE_NAME =
      "com.google.android.apps.inputmethod.libs.imemetrics.";

  // Names for log messages.
  private static final String CLASS_NAME = "ImeCountersMetricsProcessor";

  // Metrics types handled by this processor.
  public static final PhenotypeEventCode[] supportedMetricsTypes = new PhenotypeEventCode[] {
      MetricsTypes.ACCESS_POINT_DRAGGED_TO_BAR,
      MetricsTypes.ACCESS_POINT_FEATURE_CLICKED,
      MetricsTypes.EVENT_HANDLED,
      MetricsTypes.GIMS_RAW_CHARACTERS_SENT,
      MetricsTypes.IME_COMPOSING_STOPPED,
      MetricsTypes.IME_COMPOSING_UPDATED,
      MetricsTypes.IMS_INPUT_VIEW_FINISHED,
      MetricsTypes.IMS_INPUT_VIEW_STARTED,
      MetricsTypes.KEYBOARD_ACTIVATED,
      CandidateMetricTypes.CANDIDATE_SELECTED,
      CandidateMetricTypes.CHARACTERS_INPUTTED,
      CandidateMetricTypes.COMPOSING_ABORTED,
      CandidateMetricTypes.ENGINE_PREDICTION_IMPRESSION,
      CandidateMetricTypes.TEXT_COMMITTED,
      CandidateMetricTypes.TEXT_COMMIT_DELETED,
      CandidateMetricTypes.TEXT_COMPOSING_DELETED,
      DownloadEvent.BUILDER_ACTIVITY_CREATED,
      DownloadEvent.CATEGORY_PREVIEW_THEME,
      DownloadEvent.CATEGORY_SELECT_THEME,
      DownloadEvent.CATEGORY_SHOW_ALL,
      DownloadEvent.CATEGORY_SWIPE,
      DownloadEvent.CREATED,
      DownloadEvent.DELETED,
      DownloadEvent.EDITED,
      DownloadEvent.EDITOR_ACTIVITY_CREATED,
      DownloadEvent.KEY_BORDER_OPTION_CHANGED,
      DownloadEvent.PACKAGE_DOWNLOADED,
      DownloadEvent.PREVIEWED,
      DownloadEvent.SELECTED,
      DownloadEvent.SELECTOR_ACTIVITY_CREATED,
  };

  /**
   * All branches read and change this logger's public fields (composing flags, character totals,
   * statsInfo) directly, so they act on one shared set of counters.
   */
  public final SessionMetricsLogger counters;

  public ImeCountersMetricsProcessor(SessionMetricsLogger counters) {
    this.counters = counters;
  }

  @Override
  public final void handle(MetricEvent metricsType, Object[] args) {
    // Without this check a null type would reach the final else and be reported as an unknown
    // type.
    if (metricsType == null) {
      throw new IllegalArgumentException("metricsType is null!");
    }

    if (MetricsTypes.ACCESS_POINT_DRAGGED_TO_BAR == metricsType) {
      // args[1] is unboxed as the slot position below, so a null is logged and the event dropped;
      // args[0], the feature name, may be null.
      if (args[1] == null) {
        KeyboardLogger.logError(PACKAGE_NAME + CLASS_NAME + ": the 1th argument is null!");
        return;
      }

      final String feature = (args[0] != null) ? (String) args[0] : null;
      final int position = (Integer) args[1];
      // Positions 0 to 3 map to counters numbered 1 to 4; for example position 2 records under
      // AccessPoints.DraggedPosition3, and any other value, negatives included, goes to
      // DraggedPositionUnknown.
      final String metricsName = position == 0 ? "AccessPoints.DraggedPosition1"
          : position == 1 ? "AccessPoints.DraggedPosition2"
          : position == 2 ? "AccessPoints.DraggedPosition3"
          : position == 3 ? "AccessPoints.DraggedPosition4" : "AccessPoints.DraggedPositionUnknown";
      // The recorded value is the code mapStringToCode gives for the feature name, not a count of
      // one.
      counters.clearcutLogger.record(metricsName, counters.mapStringToCode(feature));

    } else if (MetricsTypes.ACCESS_POINT_FEATURE_CLICKED == metricsType) {
      final AccessPointFeature feature = (args[0] != null) ? (AccessPointFeature) args[0] : null;

      // inMainPanel picks the counter: a main-panel click goes to AccessPoints.Clicked, otherwise
      // to the expanded-panel counter.
      counters.clearcutLogger.record(feature.inMainPanel ? "AccessPoints.Clicked"
              : "AccessPoints.ClickedInExpandedPanel", counters.mapStringToCode(feature.featureName));

    } else if (MetricsTypes.EVENT_HANDLED == metricsType) {
      // The framework Event is converted to an ImeKeyEvent; a null argument leaves event null and
      // the whole branch is skipped.
      final ImeKeyEvent event = (args[0] != null) ? ImeDelegateListener.toKeyEvent2((Event) args[0]) : null;

      if (event != null && event.keyData != null) {
        // Only the first KeyData entry of the event is examined.
        final KeyData keyData = event.keyData[0];

        // A null name means the key has no counter, and then only the access-point check below can
        // still record.
        final String metricsName = ImeMetricsUtils.getKeyMetricName(event);
        if (metricsName != null) {
          if (metricsName.equals("ControlKeys.Keycode")
              || metricsName.equals("FunctionKeys.Keycode")) {
            // Control and function keys record the key code as the value, so keys can be told
            // apart under one counter name.
            counters.clearcutLogger.record(metricsName, keyData.code);
          } else if (metricsName.equals("SymbolKeys.Unicode")) {
            // Symbol keys record the first Unicode code point of the key's string data; for data
            // "é" the value is 233.
            counters.clearcutLogger.record(metricsName, Character.codePointAt((String) keyData.data, 0));
          } else {
            // Count one press for all other keys.
            counters.clearcutLogger.record(metricsName, 1L);
          }
        }

        // Special handling for the access point key
        if (keyData.code == -10069) {
          // The recorded value is a boolean preference read at the moment of the press, defaulting
          // to false.
          counters.clearcutLogger.record("AccessPoints.Opened", counters.preferences.getBoolean(2131821424, false));
        }
      }

    } else if (MetricsTypes.GIMS_RAW_CHARACTERS_SENT == metricsType) {
      if (args[0] == null) {
        KeyboardLogger.logError(PACKAGE_NAME + CLASS_NAME + ": the 0th argument is null!");
        return;
      }

      // Adds into tappingChars, the same total that CHARACTERS_INPUTTED raises for an empty
      // source.
      final int charactersSent = (Integer) args[0];
      counters.tappingChars += (long) charactersSent;

    } else if (MetricsTypes.IME_COMPOSING_STOPPED == metricsType) {
      // Measured on the same uptime clock that stamped mComposingStartTime at the first composing
      // update, so wall-clock changes do not affect it.
      final long elapsed = SystemClock.uptimeMillis() - counters.mComposingStartTime;
      // A composition counts only if one is in progress, it held at least one character, and it
      // lasted less than the session timeout; anything else is only warned about.
      if (counters.mIsComposing && counters.mComposingChars > 0L
          && elapsed < SessionMetricsLogger.SESSION_TIMEOUT_MILLIS) {
        if (LogConfig.debugEnabled) {
          KeyboardLogger.logDebug();
        }
        // Seconds are truncated: 2,900 ms becomes 2.
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(elapsed);
        // The histogram value is capped at 1000 seconds, while the running total on the next line
        // receives the uncapped seconds.
        counters.clearcutLogger.recordHistogram("ComposingDuration", Math.min(1000L, seconds));
        counters.clearcutLogger.record("TotalComposingElaspedTime", seconds);
        counters.clearcutLogger.record("TotalComposingChar", counters.mComposingChars);
        counters.clearcutLogger.record("TotalComposingCount", 1L);
      } else {
        KeyboardLogger.logWarning();
      }
      // Composing state is cleared whether or not the composition was recorded, so the next update
      // starts a fresh timer.
      counters.mIsComposing = false;
      counters.mComposingChars = 0L;

    } else if (MetricsTypes.IME_COMPOSING_UPDATED == metricsType) {
      final CharSequence text = (args[0] != null) ? (CharSequence) args[0] : null;
      // Only the first update of a composition stamps the start time, so elapsed time runs from
      // the first composing change.
      if (!counters.mIsComposing) {
        counters.mIsComposing = true;
        counters.mComposingStartTime = SystemClock.uptimeMillis();
      }
      // The count is overwritten, not added to: an update with "hello" after one with "hel" leaves
      // 5.
      counters.mComposingChars = text.length();

    } else if (MetricsTypes.IMS_INPUT_VIEW_FINISHED == metricsType) {
      counters.flushSessionCounts();

    } else if (MetricsTypes.IMS_INPUT_VIEW_STARTED == metricsType) {
      // args[1] to args[3] are unboxed below, so each is null-checked; args[0], the EditorInfo,
      // may be null and then starts no session.
      if (args[1] == null) {
        KeyboardLogger.logError(PACKAGE_NAME + CLASS_NAME + ": the 1th argument is null!");
        return;
      }

      if (args[2] == null) {
        KeyboardLogger.logError(PACKAGE_NAME + CLASS_NAME + ": the 2th argument is null!");
        return;
      }

      if (args[3] == null) {
        KeyboardLogger.logError(PACKAGE_NAME + CLASS_NAME + ": the 3th argument is null!");
        return;
      }

      final EditorInfo editorInfo = (args[0] != null) ? (EditorInfo) args[0] : null;
      final int displayId = (Integer) args[1];
      final boolean isHardKeyboardConnected = (Boolean) args[2];
      final boolean isInLandscape = (Boolean) args[3];
      // A session starts only with an editor, metrics allowed for the context, and a nonzero
      // inputType; inputType 0 is TYPE_NULL, meaning the view is not a text field.
      if (editorInfo != null && ConfigUtil.isMetricsAllowed(counters.context)
          && editorInfo.inputType != 0) {
        // The previous session's counts are flushed before startSession so they are not carried
        // into the new one.
        counters.flushSessionCounts();
        counters.startSession();
        counters.clearcutLogger.record("NewSession", 1L);
      }

    } else if (MetricsTypes.KEYBOARD_ACTIVATED == metricsType) {
      // Both args are optional: a null keyboard type yields a null KeyEventKind for
      // getKeyboardTypeId, and a null input mode is stored as is.
      final KeyEventKind kind = (args[1] != null) ? KeyEventKind.of((KeyboardType) args[1]) : null;
      final String currentInputMode = (args[2] != null) ? (String) args[2] : null;

      counters.statsInfo.keyboardType = ImeMetricsUtils.getKeyboardTypeId(kind);
      counters.statsInfo.inputMode = currentInputMode;
      // statsInfo is rebuilt into the session key on every activation, so later records are keyed
      // by the newly active keyboard type and input mode.
      counters.clearcutLogger.setSessionKey(MergeResult.create(counters.statsInfo));

    } else if (CandidateMetricTypes.CANDIDATE_SELECTED == metricsType) {
      if (args[2] == null) {
        KeyboardLogger.logError(PACKAGE_NAME + CLASS_NAME + ": the 2th argument is null!");
        return;
      }

      final Candidate candidate = (args[0] != null) ? (Candidate) args[0] : null;
      final String source = (args[1] != null) ? (String) args[1] : null;
      boolean isAuto = (Boolean) args[2];
      // A prediction click needs Integer candidate data and the source "PREDICT"; calling equals
      // on the literal keeps a null source from throwing.
      if (candidate.data instanceof Integer && "PREDICT".equals(source)) {
        counters.clearcutLogger.record("NextWordPredictionClicks", 1L);
      }
    } else if (CandidateMetricTypes.CHARACTERS_INPUTTED == metricsType) {
      if (args[1] == null) {
        KeyboardLogger.logError(PACKAGE_NAME + CLASS_NAME + ": the 1th argument is null!");
        return;
      }

      final String source = (args[0] != null) ? (String) args[0] : null;
      final int charsInputted = (Integer) args[1];
      // Zero counts and null sources are ignored; "GESTURE" adds to gestureChars, an empty source
      // to tappingChars, and any other source is not counted.
      if (source != null && charsInputted != 0) {
        if (source.equals("GESTURE")) {
          counters.gestureChars += charsInputted;
        } else if (source.isEmpty()) {
          counters.tappingChars += charsInputted;
        }
      }

    } else if (CandidateMetricTypes.COMPOSING_ABORTED == metricsType) {
      // Clears composing state like IME_COMPOSING_STOPPED, but records no duration or character
      // totals.
      counters.clearcutLogger.record("TotalCancelComposingCount", 1L);
      counters.mIsComposing = false;
      counters.mComposingChars = 0L;

    } else if (CandidateMetricTypes.ENGINE_PREDICTION_IMPRESSION == metricsType) {
      counters.clearcutLogger.record("PredictionImpression", 1L);

    } else if (CandidateMetricTypes.TEXT_COMMITTED == metricsType) {
      if (args[1] == null) {
        KeyboardLogger.logError(PACKAGE_NAME + CLASS_NAME + ": the 1th argument is null!");
        return;
      }

      final int charsCommitted = (Integer) args[1];
      counters.logCommit();

    } else if (CandidateMetricTypes.TEXT_COMMIT_DELETED == metricsType) {
      counters.logDeleteCommitment();

    } else if (CandidateMetricTypes.TEXT_COMPOSING_DELETED == metricsType) {
      if (args[0] == null) {
        KeyboardLogger.logError(PACKAGE_NAME + CLASS_NAME + ": the 0th argument is null!");
        return;
      }

      final boolean hasAbortedComposing = (Boolean) args[0];
      counters.logDeleteComposing();

    } else if (DownloadEvent.BUILDER_ACTIVITY_CREATED == metricsType) {
      counters.clearcutLogger.record("LaunchThemeBuilder", 1L);

    } else if (DownloadEvent.CATEGORY_PREVIEW_THEME == metricsType) {
      // The four category branches share one shape: args[0] is a required Integer category id, and
      // that id, not a count of one, is recorded under the branch's counter name.
      if (args[0] == null) {
        KeyboardLogger.logError(PACKAGE_NAME + CLASS_NAME + ": the 0th argument is null!");
        return;
      }

      int categoryId = (Integer) args[0];
      counters.clearcutLogger.record("Theme.Category.PreviewTheme", categoryId);

    } else if (DownloadEvent.CATEGORY_SELECT_THEME == metricsType) {
      if (args[0] == null) {
        KeyboardLogger.logError(PACKAGE_NAME + CLASS_NAME + ": the 0th argument is null!");
        return;
      }

      int categoryId = (Integer) args[0];
      counters.clearcutLogger.record("Theme.Category.SelectTheme", categoryId);

    } else if (DownloadEvent.CATEGORY_SHOW_ALL == metricsType) {
      if (args[0] == null) {
        KeyboardLogger.logError(PACKAGE_NAME + CLASS_NAME + ": the 0th argument is null!");
        return;
      }

      int categoryId = (Integer) args[0];
      counters.clearcutLogger.record("Theme.Category.ShowAll", categoryId);

    } else if (DownloadEvent.CATEGORY_SWIPE == metricsType) {
      if (args[0] == null) {
        KeyboardLogger.logError(PACKAGE_NAME + CLASS_NAME + ": the 0th argument is null!");
        return;
      }

      final int categoryId = (Integer) args[0];
      counters.clearcutLogger.record("Theme.Category.Swipe", categoryId);

    } else if (DownloadEvent.CREATED == metricsType) {
      counters.clearcutLogger.record("CreateTheme", 1L);

    } else if (DownloadEvent.DELETED == metricsType) {
      counters.clearcutLogger.record("DeleteTheme", 1L);

    } else if (DownloadEvent.EDITED == metricsType) {
      counters.clearcutLogger.record("EditTheme", 1L);

    } else if (DownloadEvent.EDITOR_ACTIVITY_CREATED == metricsType) {
      counters.clearcutLogger.record("LaunchThemeEditor", 1L);

    } else if (DownloadEvent.KEY_BORDER_OPTION_CHANGED == metricsType) {
      if (args[0] == null) {
        KeyboardLogger.logError(PACKAGE_NAME + CLASS_NAME + ": the 0th argument is null!");
        return;
      }

      boolean setKeyBorder = (Boolean) args[0];
      // The new key-border setting itself is the recorded value.
      counters.clearcutLogger.record("SetKeyBorder", setKeyBorder);

    } else if (DownloadEvent.PACKAGE_DOWNLOADED == metricsType) {
      if (args[0] == null) {
        KeyboardLogger.logError(PACKAGE_NAME + CLASS_NAME + ": the 0th argument is null!");
        return;
      }

      boolean success = (Boolean) args[0];
      // The download outcome is the recorded value, so successes and failures share one counter
      // name.
      counters.clearcutLogger.record("Theme.Package.Download", success);

    } else if (DownloadEvent.PREVIEWED == metricsType) {
      final ThemeType theme = (args[0] != null) ? (ThemeType) args[0] : null;
      // getThemeTypeId maps the theme type, possibly null, to the numeric id that is recorded.
      counters.clearcutLogger.record("Theme.PreviewTheme", ImeMetricsUtils.getThemeTypeId(theme));

    } else if (DownloadEvent.SELECTED == metricsType) {
      final ThemeType theme = (args[0] != null) ? (ThemeType) args[0] : null;
      // Same mapping as PREVIEWED, recorded under SelectTheme.
      counters.clearcutLogger.record("SelectTheme", ImeMetricsUtils.getThemeTypeId(theme));

    } else if (DownloadEvent.SELECTOR_ACTIVITY_CREATED == metricsType) {
      counters.clearcutLogger.record("LaunchThemeSelector", 1L);

    } else {
      // Types outside the checks above throw here instead of being ignored.
      throw new IllegalArgumentException(
              "Unknown metricsType = " + metricsType);
    }
  }

  @Override
  public final PhenotypeEventCode[]
      getSupportedTypes() {
    // Returns the static array itself, so a caller writing into it changes what this processor
    // reports as supported.
    return supportedMetricsTypes;
  }
}
