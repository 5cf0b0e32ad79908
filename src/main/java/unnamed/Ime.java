package unnamed;

import android.content.Context;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;

/**
 * An input method engine of the IME classes ({@code framework.ime}): it turns key events into
 * edits and candidates through its {@link ImeListener}.
 */
public interface Ime {

  void initialize(Context context, KeyboardBundle editorConfig, ImeListener listener);

  void close();

  void startInput(EditorInfo info);

  void finishInput();

  /** Handles the key event; returns whether it was consumed. */
  boolean handleKeyEvent(KeyEvent2 keyEvent);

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
}
