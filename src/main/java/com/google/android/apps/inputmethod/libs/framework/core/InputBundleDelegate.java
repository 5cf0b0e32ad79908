package com.google.android.apps.inputmethod.libs.framework.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.util.List;
import java.util.Map;

/**
 * A delegate interface for the {@link InputBundle}.
 *
 * <p>This interface provides the parts of the input method service that are
 * needed by the {@link InputBundle}.
 */
public interface InputBundleDelegate {

  /** Shows the status icon at input method's status bar. */
  void showStatusIcon(int statusIcon);

  /**
   * Processes a {@code Notice} that is used as a header above an input view.
   */
  void processHeaderNotice(Object notice);

  /** Shows the tutorial for the given {@link ImeDef}. */
  void showTutorial(ImeDef imeDef);

  /** Sends a key data into the receiver. */
  void sendKeyData(KeyData keyData, int repeatCount);

  /** Sends an IME action. */
  void sendImeAction(String imeAction);

  /** Switches to the dashboard view. */
  void switchToDashboard();

  /**
   * Signals that currently given {@code inputBundle} has been actually activated.
   */
  void onInputBundleActivated(InputBundle inputBundle);

  /** Dispatches the given event. */
  void dispatchEvent(Event event);

  /** Gets the current IInputMethodEntry. */
  IInputMethodEntry getCurrentInputMethodEntry();

  /**
   * Returns the keyboard provider for the given keyboard type. The type here is KeyboardType,
   * which is a separate type from the KeyboardViewDef.Type used by the view methods below.
   */
  IKeyboardProvider getKeyboardProvider(KeyboardType keyboardType);

  /** Gets the IKeyboardTheme. */
  IKeyboardTheme getKeyboardTheme();

  /** Applies the theme specific to the given layout. */
  void applyLayoutSpecificTheme(int layoutId);

  /** Gets the IKeyEventInterpreter. */
  IKeyEventInterpreter getKeyEventInterpreter();

  /** Gets the IPopupViewManager. */
  IPopupViewManager getPopupViewManager();

  /** Gets the metrics instance. */
  IMetrics getMetrics();

  /** Gets text after the cursor. */
  CharSequence getTextAfterCursor(int n, int flags);

  /** Gets text before the cursor. */
  CharSequence getTextBeforeCursor(int n, int flags);

  /** Gets the current cursor caps mode. */
  int getCursorCapsMode();

  /** Gets the surrounding text around the cursor. */
  SurroundingText getSurroundingText(
      int beforeLength, int afterLength, int flags);

  /** Updates the text around the cursor. */
  boolean updateText(
      int deleteBefore, int deleteAfter,
      CharSequence oldInsertedText, CharSequence newInsertedText,
      CharSequence subOldInsertedText, CharSequence subNewInsertedText,
      CharSequence composingText);

  /** Replaces the text around the cursor. */
  boolean replaceText(int beforeLength,int afterLength,
      CharSequence newText,boolean setMarkStart);

  /** Sets the mode of one-handed mode. */
  void setOneHandedMode(int oneHandedMode);

  /** Gets the current editor info. */
  EditorInfo getEditorInfo();

  /** Gets the current keyboard area view where the keyboard views are located. */
  View getKeyboardArea();

  /** Gets the parent view of keyboard view based on keyboard type. */
  ViewGroup getKeyboardViewParent(KeyboardViewDef.Type keyboardType);

  /** Commits text at the cursor position. */
  void commitText(CharSequence text, boolean setMarkStart, int newCursorPosition);

  /** Sets composing text at the cursor position. */
  void setComposingText(CharSequence text, int newCursorPosition);

  /** Switches to a language. */
  void switchToLanguage(LanguageTag languageTag);

  /** Switches to the next language. */
  void switchToNextLanguage();

  /**
   * Switches to a given {@code InputBundle}.
   */
  void switchToInputBundle(String imeId);

  /** Switches to next {@code InputBundle}. */
  void switchToNextInputBundle(InputBundle inputBundle);

  /** Switches to previous {@code InputBundle}. */
  void switchToPreviousInputBundle();

  /** Clears all texts on the text box and deactivates all related states. */
  void clearTextBox();

  /** Hides the keyboard. */
  void hideKeyboard();

  /** Sets the composing region. */
  boolean setComposingRegion(int markStart, int position);

  /** Signals beginning of the batch edit. */
  void beginBatchEdit();

  /** Signals end of the batch edit. */
  void endBatchEdit();

  /** Finishes the composing text. */
  void finishComposingText();

  /** Offsets the selection. */
  void offsetSelection(int n, int m);

  /** Sets the keyboard view for the given keyboard type. */
  void setKeyboardView(KeyboardViewDef.Type keyboardType, View keyboardView);

  /** Loads the keyboard view specified by the given keyboard view layout ID. */
  SoftKeyboardView loadSoftKeyboardView(
      IKeyboardViewOwner owner, int keyboardViewId, ViewGroup parent);

  /** Signals the changes of keyboard view visibility. */
  void setKeyboardViewShown(KeyboardViewDef.Type keyboardType, boolean shown);

  /** Adds keyboard view switching animator for the given {@code keyboardType}. */
  void addKeyboardViewSwitchAnimator(
      KeyboardViewDef.Type keyboardType, IKeyboardViewSwitchAnimator animator);

  /**
   * Removes keyboard view switching animator for the given {@code keyboardType}.
   */
  void removeKeyboardViewSwitchAnimator(
      KeyboardViewDef.Type keyboardType, IKeyboardViewSwitchAnimator animator);

  /** Gets whether or not the UI is in full screen mode. */
  boolean isFullscreenMode();

  /** Returns the current keyboard height ratio. */
  float getKeyboardHeightRatio();

  /** Returns whether a tutorial is currently shown. */
  boolean isInTutorial();

  /** Gets whether or not to enable access points. */
  boolean isAccessPointsEnabled();

  /** Gets whether or not to show one-handed mode switching key. */
  boolean shouldShowOneHandedModeSwitch();

  /** Gets whether or not to show globe key. */
  boolean shouldShowGlobeKey();

  /** Gets the ordered list of enabled {@link IInputMethodEntry}s. */
  List<IInputMethodEntry> getEnabledInputMethodEntries();

  /** Gets enabled {@link InputBundle} list of each language. */
  Map<LanguageTag, List<InputBundle>> getEnabledInputBundlesByLanguage();

  /** Gets the previous {@link InputBundle}. */
  InputBundle getPreviousInputBundle();

  /** Gets the previous {@link InputBundle} for the given languageTag. */
  InputBundle getPreviousInputBundleForLanguage(LanguageTag languageTag);

  /** Gets the last active {@link InputBundle}. */
  InputBundle getLastActiveInputBundle();

  /** Shows the settings dialog. */
  void showSettingsDialog();

  /** Shows the dialog to select a secondary language. */
  void showSelectSecondaryLanguageDialog();

  /** Shows the input method picker dialog. */
  void showInputMethodPicker();

  /** Makes application to launch system voice input method. */
  void launchSystemVoiceIme();

  /** Launches the preference activity. */
  void launchPreferenceActivity();

  /**
   * Hides the selection handles of the text view in the editor.
   */
  void hideTextViewHandles();

  /**
   * Counterpart of showStatusIcon; hides the status icon shown there.
   */
  void hideStatusIcon();

  /**
   * Returns whether the language state of the current input method entry is constant. It is meant
   * to be read together with getCurrentInputMethodEntryLanguageState.
   */
  boolean isInputMethodEntryLanguageStateConstant();

  /**
   * Returns the language state of the current input method entry, as a long value.
   */
  long getCurrentInputMethodEntryLanguageState();
}
