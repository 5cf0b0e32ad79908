/*
 * Declares an input method engine. initialize hands it the context, its definition and the
 * IImeDelegate through which it commits text and shows candidates. handle receives events and
 * reports whether it consumed them. The remaining calls report candidate choices, keyboard, cursor
 * and selection changes, and ask what the engine can do.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;

import java.util.List;

/** An input method engine: it turns events into edits and candidates through its delegate. */
public interface IIme {

  /**
   * The delegate given here is the engine's only channel for edits, candidates and events.
   */
  void initialize(Context context, ImeDef imeDef, IImeDelegate delegate);

  void onActivate(EditorInfo editorInfo);

  void onDeactivate();

  void close();

  /** Handles the event; returns whether it was consumed. */
  boolean handle(Event event);

  void finishComposing();

  void abortComposing();

  void selectTextCandidate(Candidate candidate, boolean commit);

  void selectReadingTextCandidate(Candidate candidate, boolean commit);

  void deleteCandidate(Candidate candidate);

  void requestCandidates(int count);

  void onKeyboardActivated(KeyboardType type, boolean resetToPrime);

  void onKeyboardStateChanged(long changedStates, long states);

  void onCursorCapsModeChanged(int capsMode);

  void onSelectionChanged(SelectionChangeTracker.Reason reason, int selectionDelta,
      int beforeLength, int afterLength);

  void onDisplayCompletions(CompletionInfo[] completions);

  void setMultilingualSecondaryLanguages(List<LanguageTag> secondaryLanguages);

  boolean isAutoCapitalSupported();

  boolean canPredictShiftState();

  int predictKeyboardShiftState();

  boolean canHandleVoiceTranscription();
}
