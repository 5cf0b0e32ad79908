package unnamed;

import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.google.android.apps.inputmethod.libs.framework.core.InputConnectionProvider;
import com.google.android.apps.inputmethod.libs.framework.core.SelectionChangeTracker;

/**
 * Edits the editor through the provider's connection, and keeps the selection tracker in step with
 * what it commits and with the editor's selection updates.
 */
public final class InputConnectionHelper {

  /** Asks for the whole text of the editor. */
  public static final ExtractedTextRequest extractedTextRequest = new ExtractedTextRequest();

  public final InputConnectionProvider provider;
  public final SelectionChangeTracker selectionTracker;
  /** Out parameter of KeyCodeUtils.charToKeyCode: the meta state of the last mapped character. */
  public final int[] metaStateOut = new int[1];

  public InputConnectionHelper(InputConnectionProvider provider,
      SelectionChangeTracker.Delegate delegate) {
    this.provider = provider;
    this.selectionTracker = new SelectionChangeTracker(delegate);
  }

  public static CharSequence nullToEmpty(CharSequence text) {
    return text == null ? "" : text;
  }

  /** Whether the key code types exactly this one-character text. */
  public static boolean isKeyCodeForText(int keyCode, CharSequence text) {
    if (text == null || text.length() != 1 || keyCode <= 0) {
      return false;
    }
    int c = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).get(keyCode, 0);
    return c != 0 && c == text.charAt(0);
  }

  /** Deletes the text between the two positions and leaves the cursor at the start. */
  public static void deleteRange(int start, int end, InputConnection inputConnection) {
    inputConnection.setSelection(end, end);
    inputConnection.deleteSurroundingText(end - start, 0);
  }

  /**
   * Makes the text around position the composing region: the text before it and the text after it
   * are marked as composing, with the cursor staying at position.
   */
  public static void setComposingAround(InputConnection inputConnection, CharSequence before,
      CharSequence after, int position) {
    inputConnection.setComposingRegion(position - before.length(), position + after.length());
  }

  public InputConnection getInputConnection() {
    return provider.getCurrentInputConnection();
  }

  public EditorInfo getEditorInfo() {
    return provider.getCurrentInputEditorInfo();
  }

  /** Starts tracking a new editor from its initial selection. */
  public void startInput(EditorInfo editorInfo) {
    selectionTracker.history.clear();
    int start = editorInfo == null ? 0 : Math.max(editorInfo.initialSelStart, 0);
    int end = editorInfo == null ? 0 : Math.max(editorInfo.initialSelEnd, 0);
    selectionTracker.baseSelectionStart = start;
    selectionTracker.baseSelectionEnd = end;
    selectionTracker.baseCursor = end;
    selectionTracker.baseCompositionStart = -1;
    selectionTracker.compositionStart = -1;
    selectionTracker.reset(start, end, -1, -1);
  }

  public void commitText(CharSequence text, int newCursorPosition) {
    InputConnection inputConnection = getInputConnection();
    if (inputConnection != null) {
      inputConnection.commitText(text, newCursorPosition);
      selectionTracker.onTextCommitted(text, newCursorPosition);
    }
  }

  /** Sends a key down with the first meta state and a key up with the second. */
  public void sendKey(InputConnection inputConnection, int keyCode, int downMetaState,
      int upMetaState) {
    long now = SystemClock.uptimeMillis();
    inputConnection.sendKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0,
        downMetaState));
    inputConnection.sendKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP,
        keyCode, 0, upMetaState));
  }

  public void sendKeyEvent(KeyEvent keyEvent) {
    InputConnection inputConnection = getInputConnection();
    if (inputConnection != null) {
      inputConnection.sendKeyEvent(keyEvent);
    }
  }

  public CharSequence getTextBeforeCursor(int length, int flags) {
    InputConnection inputConnection = getInputConnection();
    return inputConnection == null ? null : inputConnection.getTextBeforeCursor(length, flags);
  }

  public CharSequence getTextAfterCursor(int length, int flags) {
    InputConnection inputConnection = getInputConnection();
    return inputConnection == null ? null : inputConnection.getTextAfterCursor(length, flags);
  }

  /**
   * Ends the editor's composing region: keeping its text when keepText is set, else removing it;
   * with resetTracker set, the tracker forgets the composition too. Returns whether there was a
   * connection to do it on.
   */
  public boolean clearComposingRegion(boolean keepText, boolean resetTracker) {
    InputConnection inputConnection = getInputConnection();
    if (inputConnection == null) {
      return false;
    }
    if (keepText) {
      inputConnection.finishComposingText();
    } else {
      inputConnection.setComposingText("", 1);
    }
    if (resetTracker) {
      selectionTracker.compositionStart = -1;
      selectionTracker.baseCompositionStart = -1;
      selectionTracker.composingLength = 0;
      selectionTracker.composingOffset = 0;
    }
    return true;
  }

  /** Records the editor's new selection, unless it is the echo of the helper's own change. */
  public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
      int candidatesStart, int candidatesEnd) {
    if (selectionTracker.ignoreNextChange) {
      selectionTracker.ignoreNextChange = false;
      return;
    }
    selectionTracker.compositionStart = candidatesStart;
    selectionTracker.onUpdateSelection(newSelStart, newSelEnd, candidatesStart, candidatesEnd);
  }
}
