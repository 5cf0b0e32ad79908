/*
 * Implements the IME delegate by handing each call, with its arguments unchanged, to the input
 * bundle given at construction; the text queries and getSurroundingText return whatever the bundle
 * returns. It keeps no state of its own, so call order, threading and null handling are left to
 * the bundle. When this is the delegate an ImeDelegateListener wraps, that listener's calls arrive
 * here.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.Candidate;
import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.SurroundingText;

import java.util.List;

/** The delegate an input bundle hands its IME: every request goes to the bundle. */
public final class ImeCallbacks implements IImeDelegate {

  private final InputBundle bundle;

  public ImeCallbacks(InputBundle bundle) {
    this.bundle = bundle;
  }

  @Override
  public void commitText(CharSequence text, boolean finishComposing, int newCursorPosition) {
    // ImeDelegateListener passes true for finishComposing, so an IME's commit also ends the
    // composing text.
    bundle.commitText(text, finishComposing, newCursorPosition);
  }

  @Override
  public void setComposingText(CharSequence text, int newCursorPosition) {
    bundle.setComposingText(text, newCursorPosition);
  }

  @Override
  public void finishComposingText() {
    bundle.finishComposingText();
  }

  @Override
  public void setComposingRegion(int beginPosition, int endPosition) {
    bundle.setComposingRegion(beginPosition, endPosition);
  }

  @Override
  public void replaceText(int leftCount, int rightCount, CharSequence text,
      boolean setComposingText) {
    // ImeDelegateListener deletes surrounding text through this call, replacing leftCount and
    // rightCount characters with an empty string that is not set as composing.
    bundle.replaceText(leftCount, rightCount, text, setComposingText);
  }

  @Override
  public void updateText(int left, int right, CharSequence newText,
      CharSequence composingLeftText, CharSequence composingRightText,
      CharSequence composingLeftNewText, CharSequence composingRightNewText) {
    bundle.updateText(left, right, newText, composingLeftText, composingRightText,
        composingLeftNewText, composingRightNewText);
  }

  @Override
  public void offsetSelection(int fromPosition, int toPosition) {
    // ImeDelegateListener maps its setTextRange here, passing its from and to as the two
    // positions.
    bundle.offsetSelection(fromPosition, toPosition);
  }

  @Override
  public void beginBatchEdit() {
    // Pairs with endBatchEdit; the caller must keep the calls paired, as this class counts
    // nothing.
    bundle.beginBatchEdit();
  }

  @Override
  public void endBatchEdit() {
    bundle.endBatchEdit();
  }

  @Override
  public CharSequence getTextBeforeCursor(int minLength, int maxLength) {
    return bundle.getTextBeforeCursor(minLength, maxLength);
  }

  @Override
  public CharSequence getTextAfterCursor(int minLength, int maxLength) {
    return bundle.getTextAfterCursor(minLength, maxLength);
  }

  @Override
  public SurroundingText getSurroundingText(int beforeLength, int afterLength, int flags) {
    return bundle.getSurroundingText(beforeLength, afterLength, flags);
  }

  @Override
  public void hideTextViewHandles() {
    bundle.hideTextViewHandles();
  }

  @Override
  public void appendTextCandidates(List<Candidate> textCandidates,
      Candidate composeAutoCompletion, boolean hasMorePages) {
    // ImeDelegateListener also uses this call to replace the candidates, with no selected
    // candidate and no more pages, and to clear them with an empty list.
    bundle.appendTextCandidates(textCandidates, composeAutoCompletion, hasMorePages);
  }

  @Override
  public void textCandidatesUpdated(boolean hasPrevPage) {
    bundle.textCandidatesUpdated(hasPrevPage);
  }

  @Override
  public void setReadingTextCandidates(List<Candidate> readingTextCandidates) {
    bundle.setReadingTextCandidates(readingTextCandidates);
  }

  @Override
  public void requestCandidates(int flags) {
    bundle.requestCandidates(flags);
  }

  @Override
  public void selectTextCandidate(Candidate candidate, boolean updateUsage) {
    bundle.selectTextCandidate(candidate, updateUsage);
  }

  @Override
  public void sendEvent(Event event) {
    // Events built by ImeDelegateListener.toEvent carry only the first key data of the IME's
    // event.
    bundle.sendEvent(event);
  }

  @Override
  public void changeKeyboardState(long mask, boolean add) {
    // ImeDelegateListener.setFlag passes its flags and set arguments here unchanged.
    bundle.changeKeyboardState(mask, add);
  }

  @Override
  public void finishAsyncCall() {
    bundle.finishAsyncCall();
  }
}
