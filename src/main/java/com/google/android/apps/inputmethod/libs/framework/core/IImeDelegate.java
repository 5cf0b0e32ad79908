/*
 * Declares the calls an engine makes back into its input bundle. These cover edits to the editor
 * (committing, composing text and region, replacing and updating text around the cursor, moving
 * the selection), reading text around the cursor, handing over candidate lists, sending events and
 * changing keyboard state. The surrounding text, candidate and batch edit calls let an engine keep
 * the editor and the candidate views consistent with its own composing state.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import java.util.List;

/** What an {@link IIme} asks of its input bundle: editing, candidates, events and state. */
public interface IImeDelegate {

  void commitText(CharSequence text, boolean finishComposing, int newCursorPosition);

  void setComposingText(CharSequence text, int newCursorPosition);

  void finishComposingText();

  void setComposingRegion(int beginPosition, int endPosition);

  void replaceText(int leftCount, int rightCount, CharSequence text, boolean setComposingText);

  void updateText(int left, int right, CharSequence newText, CharSequence composingLeftText,
      CharSequence composingRightText, CharSequence composingLeftNewText,
      CharSequence composingRightNewText);

  void offsetSelection(int fromPosition, int toPosition);

  void beginBatchEdit();

  void endBatchEdit();

  CharSequence getTextBeforeCursor(int minLength, int maxLength);

  CharSequence getTextAfterCursor(int minLength, int maxLength);

  SurroundingText getSurroundingText(int beforeLength, int afterLength, int flags);

  void hideTextViewHandles();

  void appendTextCandidates(List<Candidate> textCandidates, Candidate composeAutoCompletion,
      boolean hasMorePages);

  void textCandidatesUpdated(boolean hasPrevPage);

  void setReadingTextCandidates(List<Candidate> readingTextCandidates);

  void requestCandidates(int flags);

  void selectTextCandidate(Candidate candidate, boolean updateUsage);

  void sendEvent(Event event);

  void changeKeyboardState(long mask, boolean add);

  void finishAsyncCall();
}
