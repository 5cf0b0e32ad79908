package com.google.android.apps.inputmethod.libs.framework.module;

import android.support.v13.view.inputmethod.InputContentInfoCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.InputConnectionProvider;
import com.google.android.apps.inputmethod.libs.framework.core.SurroundingText;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;

/**
 * Interface of a delegate that openable extension in Framework layer can
 * communicate with Core layer.
 */
public interface IOpenableExtensionDelegate {

  /**
   * Sets extension view. The extension view will be shown in the place of the
   * keyboard.
   */
  void setExtensionView(KeyboardViewDef.Type type, View view);

  /**
   * Commits final text to app by an extension.
   */
  void commitTextToApp(CharSequence text);

  /**
   * Sets composing text to app by an extension.
   */
  void setComposingTextToApp(CharSequence text);

  /**
   * Hides extension view.
   */
  void hideExtensionView();

  /**
   * Finishes composing text in app by an extension.
   */
  void finishComposingTextInApp();

  /**
   * Called when the application has reported a new selection region of the text.
   */
  void onUpdateSelection(
      int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
      int candidatesStart, int candidatesEnd);

  /**
   * Get {@link EditorInfo} by an extension.
   *
   * @return the current input {@link EditorInfo}.
   */
  EditorInfo getCurrentInputEditorInfo();

  /**
   * Gets surrounding text by an extension.
   *
   * @param beforeLength the expected length of characters before cursor.
   * @param afterLength the expected length of characters after cursor.
   * @param flags supplies additional information about the text to retrieve.
   */
  SurroundingText getSurroundingText(int beforeLength, int afterLength, int flags);

  /**
   * Updates the {@link InputConnectionProvider}.
   */
  void updateInputConnectionProvider(InputConnectionProvider provider, boolean postKeySend);

  /**
   * Commits content to app by an extension.
   */
  void commitContent(InputContentInfoCompat contentInfo);

  /**
   * Called by openable extension when it is opened.
   */
  void onExtensionViewOpened(String action);

  /**
   * Called by openable extension when it is closed.
   */
  void onExtensionViewClosed(String action);

  /**
   * @return keyboard delegate
   */
  IKeyboardDelegate getKeyboardDelegate();

  /**
   * Sets if the access point hint view is shown or not.
   */
  void setAccessPointViewShown(boolean isShown);

  /** Called by an openable extension when its view is ready to be shown. */
  void onExtensionViewReady(IOpenableExtension openableExtension);

  /** The extension that was current before the current one. */
  IOpenableExtension getPreviousOpenableExtension();

  void sendKeyEventToApp(KeyEvent keyEvent);

  CharSequence getSelectedTextInApp(int flags);

  ExtractedText getExtractedTextInApp(int flags);

  CharSequence getTextBeforeCursorInApp(int length, int flags);

  void setSelectionInApp(int start, int end);

  void performTextEditingAction(int actionType);
}
