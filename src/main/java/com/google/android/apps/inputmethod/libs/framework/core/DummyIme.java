/*
 * Implements every engine call as a no-op for editors that take no text. handle returns false, so
 * every event is left unconsumed for the keyboard and the editor. The capability queries report no
 * auto-capitalization, no shift prediction and no voice transcription. The shift state it predicts
 * is 0.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;

import java.util.List;

/**
 * The IME of editors that take no text input: it composes nothing and handles no event, so every
 * key goes on to the keyboard and the editor as it is.
 */
public final class DummyIme implements IIme {

  @Override
  public void initialize(Context context, ImeDef imeDef, IImeDelegate delegate) {}

  @Override
  public void onActivate(EditorInfo editorInfo) {}

  @Override
  public void onDeactivate() {}

  @Override
  public void close() {}

  /**
   * Returning false leaves the event to the next handler.
   */
  @Override
  public boolean handle(Event event) {
    return false;
  }

  @Override
  public void finishComposing() {}

  @Override
  public void abortComposing() {}

  @Override
  public void selectTextCandidate(Candidate candidate, boolean commit) {}

  @Override
  public void selectReadingTextCandidate(Candidate candidate, boolean commit) {}

  @Override
  public void deleteCandidate(Candidate candidate) {}

  @Override
  public void requestCandidates(int count) {}

  @Override
  public void onKeyboardActivated(KeyboardType type, boolean resetToPrime) {}

  @Override
  public void onKeyboardStateChanged(long changedStates, long states) {}

  @Override
  public void onCursorCapsModeChanged(int capsMode) {}

  @Override
  public void onSelectionChanged(SelectionChangeTracker.Reason reason, int selectionDelta,
      int beforeLength, int afterLength) {}

  @Override
  public void onDisplayCompletions(CompletionInfo[] completions) {}

  @Override
  public void setMultilingualSecondaryLanguages(List<LanguageTag> secondaryLanguages) {}

  /**
   * With false here, callers do their own capitalization or none.
   */
  @Override
  public boolean isAutoCapitalSupported() {
    return false;
  }

  @Override
  public boolean canPredictShiftState() {
    return false;
  }

  /**
   * Callers see canPredictShiftState return false, so this value is not meant to be read.
   */
  @Override
  public int predictKeyboardShiftState() {
    return 0;
  }

  @Override
  public boolean canHandleVoiceTranscription() {
    return false;
  }
}
