package com.google.android.apps.inputmethod.libs.framework.core;

import android.support.v13.view.inputmethod.InputContentInfoCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;

/**
 * Delegate of extensions.
 */
public interface ExtensionDelegate {

  /**
   * Commits text to app by an extension.
   *
   * @param text text the user has entered.
   */
  void commitTextToApp(CharSequence text);

  /**
   * Sets composing text to app by an extension.
   *
   * @param text composing text.
   */
  void setComposingTextToApp(CharSequence text);

  /**
   * Finishes composing text in app by an extension.
   */
  void finishComposingTextInApp();

  /**
   * Hides the keyboard.
   */
  void hideKeyboard();

  /**
   * Shows input method picker by an extension.
   */
  void showInputMethodPicker();

  /**
   * Get {@link EditorInfo} by an extension.
   *
   * @return the current input {@link EditorInfo}.
   */
  EditorInfo getCurrentInputEditorInfo();

  /**
   * Closes the extension.
   */
  void closeExtension();

  /**
   * Triggers an event from an extension.
   *
   * @param event The Event object to handle
   */
  void sendEventToInputBundle(Event event);

  /**
   * Gets surrounding text by an extension.
   *
   * @param beforeLength the expected length of characters before cursor.
   * @param afterLength the expected length of characters after cursor.
   * @param flags supplies additional information about the text to retrieve.
   */
  SurroundingText getSurroundingText(int beforeLength, int afterLength, int flags);

  /**
   * Called when the application has reported a new selection region of the text.
   */
  void onUpdateSelection(
      int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
      int candidatesStart, int candidatesEnd);

  /**
   * Gets the keyboard height ratio which user sets.
   *
   * @return keyboard height ratio.
   */
  float getKeyboardHeightRatio();

  /**
   * Gets the metrics logger.
   *
   * @return {@link IMetrics}.
   */
  IMetrics getMetrics();

  /**
   * Gets the {@link IPopupViewManager} which manages popup view of keyboard.
   *
   * @return {@link IPopupViewManager}.
   */
  IPopupViewManager getPopupViewManager();

  /**
   * Updates the {@link InputConnectionProvider}.
   */
  void updateInputConnectionProvider(InputConnectionProvider provider, boolean force);

  /**
   * Sets extension view. The extension view will be shown in the place of the
   * keyboard.
   *
   * @param type is used to tell which type of extension view is set.
   * @param extensionView Extension view needs to set.
   */
  void setExtensionView(KeyboardViewDef.Type type, View extensionView);

  /**
   * Gets extension view parent which covers the place of the keyboard.
   *
   * @param type is used to tell which type of extension view is expected.
   */
  ViewGroup getExtensionViewParent(KeyboardViewDef.Type type);

  /**
   * Gets the parent of current keyboard view.
   */
  ViewGroup getViewParent(KeyboardViewDef.Type type);

  /**
   * Commits content to app by an extension.
   */
  void commitContent(InputContentInfoCompat contentInfo);

  /**
  * Sets if the access point hint view is shown or not.
  */
  void setAccessPointViewShown(boolean isShown);

  /**
   * Gets the theme for the IME.
   *
   * @return The theme for the IME.
   */
  IKeyboardTheme getKeyboardTheme();

}
