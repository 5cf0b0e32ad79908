package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.UnderlineSpan;

import java.text.BreakIterator;

/**
 * Represents the text composer, which renders the preedit text according to input commands or
 * candidates.
 */
public final class TextComposer {
  public static final CharacterStyle highlightBackground =
      new BackgroundColorSpan(0x66EF3566);
  public static final CharacterStyle focusBackground =
      new BackgroundColorSpan(0x664DB6AC);
  public static final CharacterStyle underlineBackground =
      new BackgroundColorSpan(0x194DB6AC);
  public static final CharacterStyle underlineSpan = new UnderlineSpan();

  // The text last set as composing text; empty after a commit.
  public String lastCommittedText = "";
  /**
   * The composing text last handed to the editor, with its styles, and its cursor position. It is
   * emptied when the composition ends (a commit, a deletion, an abort by the IME).
   */
  public final SpannableStringBuilder buffer = new SpannableStringBuilder();
  private int bufferCursor;
  public final ImeListener connection;

  TextComposer(ImeListener connection) {
    this.connection = Checks.checkNotNull(connection);
  }

  /**
   * Commits all of the text filled in the output of the command.
   *
   * @param inputCommand the command whose output is applied.
   * @param eventData the key data of the event to be sent with the commit, or null.
   * @return The committed text, or null if the output has no text to commit.
   */
  final String commit(Command inputCommand, KeyData eventData) {
    Checks.checkNotNull(inputCommand);
    MozcOutput cmd = inputCommand.output;
    // Every edit below is made inside one batch edit. The finally block always closes it, even
    // when a call throws.
    connection.beginBatchEdit();
    try {
      // Consumed only when bit 4 marks the flag as present and it is set. An unconsumed key
      // commits any result text, then forwards the key event and leaves the preedit untouched.
      boolean consumed = (cmd.presenceBits & 4) != 0 && cmd.consumed;
      if (!consumed) {
        String commitString = commitCandidateText(cmd);
        if (eventData != null) {
          int metaState =
              inputCommand.input != null
                  && inputCommand.input.keyEvent != null
                  && inputCommand.input.keyEvent.modifiers != null
                  ? KeyCodeMapper.combineModifiers(inputCommand.input.keyEvent.modifiers)
                  : 0;
          ImeKeyEvent event = ImeKeyEvent.obtain(eventData);
          event.metaState = metaState;
          connection.sendKeyEvent(event);
        }
        return commitString;
      }

      if (cmd.deletionRange != null) {
        DeletionRange range = cmd.deletionRange;
        // Count of the characters to be deleted.
        int leftDeleteCount = -range.offset;
        int rightDeleteCount = range.length - leftDeleteCount;
        if (leftDeleteCount < 0 || rightDeleteCount < 0) {
          Logger.info("Deletion range has unsupported parameters: %s", range);
        } else {
          // Twelve chars are read per requested character so that multi-char grapheme clusters are
          // fully present. A null result counts as empty.
          String textBeforeCursor =
              CommonUtils.firstNonNull(
                  connection.getTextBeforeCursor(12 * leftDeleteCount, 0), "").toString();
          String textAfterCursor =
              CommonUtils.firstNonNull(
                  connection.getTextAfterCursor(12 * rightDeleteCount, 0), "").toString();
          // Calculate the grapheme cluster length and delete by it.
          connection.deleteSurroundingText(
              getGraphemeClusterLength(textBeforeCursor, leftDeleteCount, true /* isReversed */),
              getGraphemeClusterLength(textAfterCursor, rightDeleteCount, false /* isReversed */));
          // Clears the composing region once the surrounding text is gone.
          buffer.clear();
          connection.setComposingText("", 0);
        }
      }

      // The commit comes before setting the composing text, which writes lastCommittedText again.
      String commitString = commitCandidateText(cmd);
      // The composing text is set after the commit.
      setComposeText(inputCommand);
      return commitString;
    } finally {
      connection.endBatchEdit();
    }
  }

  /**
   * Commit the candidate text to the application. This method also updates connection.
   *
   * @param cmd the output containing text and cursor position of candidate.
   */
  private String commitCandidateText(MozcOutput cmd) {
    if (cmd.result == null) {  // No commit candidate text.
      return null;
    }
    String text = cmd.result.value;
    if (TextUtils.isEmpty(text)) {
      return null;
    }

    // 1 places the cursor after the committed text and 0 before it. Any other offset keeps 1 and
    // is logged.
    int newCursorPos = 1;
    if ((cmd.result.presenceBits & 2) != 0) {
      // The offset is counted in code points, e.g. -3 for a text of three code points.
      if (cmd.result.cursorOffset == -text.codePointCount(0, text.length())) {
        // The cursor is placed before the committed text.
        newCursorPos = 0;
      } else {
        Logger.warn("Unsupported position: %s", cmd.result);
      }
    }

    lastCommittedText = "";
    buffer.clear();
    connection.commitText(text, newCursorPos);
    return text;
  }

  /**
   * Sets composing text contained by the given {@code command} to the underlying connection.
   */
  private void setComposeText(Command command) {
    Checks.checkNotNull(command);
    if (command.output.preedit == null) {
      // There is no composing text. It is cleared unless both the input and its command are of
      // type 5.
      if (command.input.type != 5 || command.input.body.commandId != 5) {
        setComposingText("", 1);
      }
      return;
    }

    Preedit text = command.output.preedit;
    SpannableStringBuilder spannableString = new SpannableStringBuilder();
    for (PreeditSegment segment : text.segments) {
      spannableString.append(segment.value);
    }

    // Mark whole character sequence by UNDERLINE as a universal rule of IME composing text.
    spannableString.setSpan(
        underlineSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    boolean isScenario = command.output.candidateList != null
        && (command.output.candidateList.presenceBits & 2) != 0
        && command.output.candidateList.category == 0;
    // The cursor is counted in code points. offsetByCodePoints converts it to a char index below.
    int cursorPosition = text.cursor;
    if (isScenario) {
      // Highlight each segment.
      int start = 0;
      for (PreeditSegment segment : text.segments) {
        int length = segment.value.length();
        // Segments annotated 2 get the stronger highlight. Every other segment gets a fresh,
        // lighter span.
        CharacterStyle backgroundColorSpan = segment.annotation == 2
            ? highlightBackground : new BackgroundColorSpan(0x19EF3566);
        spannableString.setSpan(
            backgroundColorSpan,
            start,
            start + length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE | Spanned.SPAN_COMPOSING);
        start += length;
      }
    } else {
      int cursorIndex = spannableString.toString().offsetByCodePoints(0, cursorPosition);
      if (cursorIndex != spannableString.length()) {
        // Cursor is not placed end of composing text.
        spannableString.setSpan(
            underlineBackground,
            cursorIndex,
            spannableString.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE | Spanned.SPAN_COMPOSING);
      }

      if (cursorPosition > 0) {
        // Cursor is not placed head of composing text.
        spannableString.setSpan(
            focusBackground,
            0,
            cursorIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE | Spanned.SPAN_COMPOSING);
      }
    }

    // Keep the cursor before the text if it is at the head of the composing text.
    int newCursorPosition = cursorPosition > 0 ? 1 : 0;
    setComposingText(spannableString, newCursorPosition);
  }

  /** Sets {@code text} to InputConnection as a composing text. */
  private void setComposingText(CharSequence text, int newCursorPosition) {
    // Records the text so lastCommittedText always mirrors what is composing.
    lastCommittedText = text.toString();
    // The editor shows this very composing text already (characters, styles and cursor): it is not
    // sent again.
    if (text.length() > 0 && newCursorPosition == bufferCursor && isBuffered(text)) {
      return;
    }
    buffer.clear();
    buffer.clearSpans();
    buffer.append(text);
    bufferCursor = newCursorPosition;
    connection.setComposingText(text, newCursorPosition);
  }

  /** Whether the text has the buffer's characters and the same style objects over the same ranges. */
  private boolean isBuffered(CharSequence text) {
    if (!TextUtils.equals(buffer, text) || !(text instanceof Spanned)) {
      return false;
    }
    Spanned spanned = (Spanned) text;
    Object[] spans = spanned.getSpans(0, text.length(), Object.class);
    Object[] buffered = buffer.getSpans(0, buffer.length(), Object.class);
    if (spans.length != buffered.length) {
      return false;
    }
    for (int i = 0; i < spans.length; i++) {
      if (spans[i] != buffered[i] || spanned.getSpanStart(spans[i]) != buffer.getSpanStart(spans[i])
          || spanned.getSpanEnd(spans[i]) != buffer.getSpanEnd(spans[i])) {
        return false;
      }
    }
    return true;
  }

  /** Gets the grapheme cluster length from the N-characters. */
  private static int getGraphemeClusterLength(String str, int n, boolean isReversed) {
    BreakIterator boundary = BreakIterator.getCharacterInstance();
    boundary.setText(str);
    // Starts at the end when reversed and walks back n clusters. For example, a reversed five-char
    // text ending in two single-char clusters gives 5 - 3 = 2. With fewer than n clusters, next
    // returns DONE and the whole length is used.
    int end = isReversed ? boundary.last() : boundary.first();
    int result = boundary.next(isReversed ? -n : n);
    if (result == BreakIterator.DONE) {
      return str.length();
    }
    return isReversed ? end - result : result;
  }
}
