package unnamed;

import android.content.Context;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.IIme;
import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.LanguageTag;
import com.google.android.apps.inputmethod.libs.framework.core.SelectionChangeTracker;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;

import java.util.List;

/**
 * An input method engine of the IME classes ({@code framework.ime}): it turns key events into
 * edits and candidates through its {@link ImeListener}. It is also an {@link IIme}, so that an
 * input bundle can run it: the bundle's calls are turned into this interface's, through an
 * {@link ImeDelegateListener} over the bundle's delegate.
 */
public interface Ime extends IIme {

  void initialize(Context context, KeyboardBundle editorConfig, ImeListener listener);

  void close();

  void startInput(EditorInfo info);

  void finishInput();

  /** Handles the key event; returns whether it was consumed. */
  boolean handleKeyEvent(ImeKeyEvent keyEvent);

  void changeStates(long changedStates, long states);

  void changeKeyEventKind(KeyEventKind kind, boolean flag);

  void onModeChanged(int mode);

  void onKeyboardShown();

  void refresh();

  void abortComposing();

  void requestCandidates(int count);

  void selectCandidate(Candidate candidate, boolean commit);

  void selectTextCandidate(Candidate candidate, boolean commit);

  void highlightCandidate(Candidate candidate);

  void onDisplayCompletions(CompletionInfo[] completions);

  void onSelectionChanged(EventSource source, int selectionDelta, int beforeLength,
      int afterLength);

  boolean isInlineComposingEnabled();

  boolean handlesComposingLocally();

  boolean handlesCandidatesLocally();

  @Override
  default void initialize(Context context, ImeDef imeDef, IImeDelegate delegate) {
    initialize(context, KeyboardBundle.fromImeDef(imeDef), new ImeDelegateListener(delegate));
  }

  @Override
  default void onActivate(EditorInfo editorInfo) {
    startInput(editorInfo);
    onKeyboardShown();
  }

  @Override
  default void onDeactivate() {
    finishInput();
  }

  @Override
  default boolean handle(Event event) {
    return handleKeyEvent(ImeDelegateListener.toKeyEvent2(event));
  }

  /** Finishing the input commits what is composed. */
  @Override
  default void finishComposing() {
    finishInput();
  }

  @Override
  default void selectTextCandidate(
      com.google.android.apps.inputmethod.libs.framework.core.Candidate candidate, boolean commit) {
    if (candidate != null && candidate.extra instanceof Candidate) {
      selectTextCandidate((Candidate) candidate.extra, commit);
    }
  }

  @Override
  default void selectReadingTextCandidate(
      com.google.android.apps.inputmethod.libs.framework.core.Candidate candidate, boolean commit) {
    if (candidate != null && candidate.extra instanceof Candidate) {
      selectCandidate((Candidate) candidate.extra, commit);
    }
  }

  /** The IME keeps no candidate store to delete from. */
  @Override
  default void deleteCandidate(com.google.android.apps.inputmethod.libs.framework.core.Candidate candidate) {}

  @Override
  default void onKeyboardActivated(KeyboardType type, boolean resetToPrime) {
    changeKeyEventKind(KeyEventKind.of(type.name), resetToPrime);
  }

  @Override
  default void onKeyboardStateChanged(long changedStates, long states) {
    changeStates(changedStates, states);
  }

  /** The IME reads the shift state from the keyboard states instead. */
  @Override
  default void onCursorCapsModeChanged(int capsMode) {}

  @Override
  default void onSelectionChanged(SelectionChangeTracker.Reason reason, int selectionDelta,
      int beforeLength, int afterLength) {
    onSelectionChanged(reason == SelectionChangeTracker.Reason.IME ? EventSource.IME
        : reason == SelectionChangeTracker.Reason.DELETE ? EventSource.DELETE : EventSource.OTHER,
        selectionDelta, beforeLength, afterLength);
  }

  @Override
  default void setMultilingualSecondaryLanguages(List<LanguageTag> secondaryLanguages) {}

  @Override
  default boolean isAutoCapitalSupported() {
    return false;
  }

  @Override
  default boolean canPredictShiftState() {
    return false;
  }

  @Override
  default int predictKeyboardShiftState() {
    return 0;
  }

  @Override
  default boolean canHandleVoiceTranscription() {
    return false;
  }
}
