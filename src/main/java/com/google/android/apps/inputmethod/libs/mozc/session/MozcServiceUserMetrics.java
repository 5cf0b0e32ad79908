package com.google.android.apps.inputmethod.libs.mozc.session;

import android.content.Context;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.Candidate;
import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.IUserMetrics;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardGroupDef;
import com.google.common.base.Optional;

import java.util.List;

import unnamed.AbsentOptional;
import unnamed.Checks;
import unnamed.Logger;
import unnamed.SessionConnection;

/**
 * An {@link IUserMetrics} implementation that works closely with Mozc service.
 */
public final class MozcServiceUserMetrics implements IUserMetrics {

  /* Both of the following are either present or absent together. */
  private Optional<SessionExecutor> sessionExecutor =
      (Optional<SessionExecutor>) (Optional) AbsentOptional.INSTANCE;
  /**
   * Both fields are read and replaced only while holding this object's lock.
   */
  private Optional<Context> context = (Optional<Context>) (Optional) AbsentOptional.INSTANCE;

  private PreferenceHandler preferenceHandler;

  /**
   * Tracking starts stopped. The handler receives the config pushes and the preference usage
   * reports.
   */
  public MozcServiceUserMetrics(PreferenceHandler preferenceHandler) {
    this.preferenceHandler = preferenceHandler;
  }

  @Override
  public final synchronized void startTracking(Context context) {
    // A new session executor is built on every call. If tracking is already started, initTracker
    // ignores it and keeps the existing pair.
    initTracker(context, SessionExecutor.create(new SessionConnection(context), context));
  }

  /**
   * Both fields are set together to keep the pairing checked in isTrackerStarted. The current
   * preferences are then pushed through the new executor.
   */
  private final synchronized void initTracker(Context context, SessionExecutor executor) {
    if (!isTrackerStarted()) {
      this.context = Optional.a(context);
      this.sessionExecutor = Optional.a(executor);
      pushConfig();
    }
  }

  @Override
  public final synchronized void stopTracking() {
    // pushConfig reads both fields, so it has to run before they are cleared.
    if (isTrackerStarted()) {
      pushConfig();
      this.context = (Optional<Context>) (Optional) AbsentOptional.INSTANCE;
      this.sessionExecutor = (Optional<SessionExecutor>) (Optional) AbsentOptional.INSTANCE;
    }
  }

  private final void pushConfig() {
    preferenceHandler.onUpdateConfig(sessionExecutor.a(), Preferences.from(context.a()));
  }

  @Override
  public final synchronized boolean isTrackerStarted() {
    // The state check fails if only one of the pair is present.
    Checks.checkState(context.isPresent() == sessionExecutor.isPresent());
    return context.isPresent();
  }

  @Override
  public final void trackStartInput(EditorInfo info, int convertingId, boolean restarting) {
    // Nothing to track.
  }

  @Override
  public final void trackTouchEvent(MotionEvent me) {
    // Nothing to track.
  }

  @Override
  public final synchronized void trackSoftKeyEvent(KeyboardGroupDef.KeyboardType type, Event event) {
    // The event is ignored unless tracking is started and it carries at least one key data. Only
    // the first one is used, and key codes not listed below send nothing.
    if (isTrackerStarted() && event != null && event.keyData != null && event.keyData.length != 0) {
      KeyData firstKeyData = event.keyData[0];
      // Forwards the keyboard related key codes to the session as commands.
      switch (firstKeyData.code) {
        case -10046:
          sessionExecutor.a().sendCommand(22);
          break;
        case -10016:
          // Key -10016 is told apart by its command string. Any other command is logged, and
          // nothing is sent.
          if ("EXPAND_KEYBOARD".equals(firstKeyData.data)) {
            sessionExecutor.a().sendCommand(21);
          } else if ("FOLD_KEYBOARD".equals(firstKeyData.data)) {
            sessionExecutor.a().sendCommand(20);
          } else {
            Logger.warning("Unexpected event: %s", event);
          }
          break;
      }
    }
  }

  @Override
  public final void trackHardKeyEvent(Event event) {
    // Nothing to track.
  }

  @Override
  public final void trackSelectCandidate(Candidate candidate, CandidateType type, int length,
      boolean update) {
    // Nothing to track.
  }

  @Override
  public final void trackCommitText(CommitReason reason, int committedId, int prevCommittedId,
      int prevInputTextLength, TokenType[] sequenceTypes, int[] sequenceRids) {
    // Nothing to track.
  }

  @Override
  public final void trackComposingAbort() {
    // Nothing to track.
  }

  @Override
  public final void trackDelete(DeleteType type) {
    // Nothing to track.
  }

  @Override
  public final void trackDecodeStart(String stage) {
    // Nothing to track.
  }

  @Override
  public final void trackDecodeFinish(String stage) {
    // Nothing to track.
  }

  @Override
  public final void trackBooleanOptionChange(String id, boolean oldValue) {
    // Nothing to track.
  }

  @Override
  public final void trackSwitchKeyboardWithState(InputBundle inputBundle, long switchingTime) {
    // Nothing to track.
  }

  @Override
  public final void trackStartComposing() {
    // Nothing to track.
  }

  @Override
  public final void trackInputCharacters(TokenType type, int length) {
    // Nothing to track.
  }

  @Override
  public final void trackStopComposing() {
    // Nothing to track.
  }

  @Override
  public final void trackTextCandidates(
      List<Candidate> candidates,  Candidate currentCandidate) {
    // Nothing to track.
  }

  /**
   * Reports the current preferences to the handler when tracking is started.
   */
  @Override
  public final synchronized void trackUserPreferenceChange() {
    // Does nothing while tracking is stopped.
    if (isTrackerStarted()) {
      preferenceHandler.onPreferenceUsageStatsEvent(context.a(), sessionExecutor.a(), Preferences.from(context.a()));
    }
  }

  /** Handles config updates and preference usage events. */
  public interface PreferenceHandler {
    /**
     * Updates config.
     * @param sessionExecutor The executor of the Mozc session
     * @param pref The current preferences
     */
    void onUpdateConfig(SessionExecutor sessionExecutor, Preferences pref);

    /** Reports the usage of preferences. */
    void onPreferenceUsageStatsEvent(Context context, SessionExecutor sessionExecutor, Preferences pref);
  }
}
