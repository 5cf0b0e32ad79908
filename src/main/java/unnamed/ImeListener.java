package unnamed;

import android.os.Looper;

import java.util.List;

/** What an {@link Ime} asks of the input method: edits, candidates, events and state flags. */
public interface ImeListener {

  void commitText(CharSequence text, int newCursorPosition);

  void setComposingText(CharSequence text, int newCursorPosition);

  CharSequence getTextBeforeCursor(int length, int flags);

  CharSequence getTextAfterCursor(int length, int flags);

  void finishComposingText();

  void setComposingRegion(int start, int end);

  void setTextRange(int from, int to);

  void deleteSurroundingText(int beforeLength, int afterLength);

  void beginBatchEdit();

  void endBatchEdit();

  void onCandidatesAvailable(boolean available);

  void appendCandidates(List<Candidate> candidates, Candidate selectedCandidate, boolean hasMore);

  void setTextCandidates(List<Candidate> candidates);

  void clearCandidates();

  void sendKeyEvent(ImeKeyEvent keyEvent);

  /** Sets or clears keyboard state flags. */
  void setFlag(long flags, boolean set);

  /** Asks the input method to refresh its state (shift, keyboard) from the IME's. */
  void updateState();

  /** The looper on which an asynchronous IME does its work. */
  Looper getBackgroundLooper();
}
