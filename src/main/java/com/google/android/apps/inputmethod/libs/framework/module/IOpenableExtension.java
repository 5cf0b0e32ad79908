package com.google.android.apps.inputmethod.libs.framework.module;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.IEventConsumer;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;

import java.util.Map;

import unnamed.ISearchExtension;

/**
 * A module that opens its own views over the keyboard.
 */
public interface IOpenableExtension extends ISearchExtension, IBasicExtension, IEventConsumer {

  void setOpenableExtensionDelegate(IOpenableExtensionDelegate delegate);

  /** Opens the extension's view with the given arguments. */
  void openExtensionView(Map<String, Object> arguments, ExtensionManager.ActivationSource source);

  void closeExtensionView();

  /** Drops the views, so they are made again on the next open. */
  void discardExtensionViews();

  /** Whether the extension is opened again when input restarts. */
  boolean shouldRestore(boolean restarting);

  boolean shouldKeepWhenRestartingInput();

  boolean isShown();

  /** The keyboard the extension shows, null while it shows none. */
  IKeyboard getCurrentKeyboard();

  void deactivateCurrentKeyboard();

  void reactivateCurrentKeyboard();

  void onAppUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
      int candidatesStart, int candidatesEnd);

  /** The app's text view was clicked, with the extension's view shown or not. */
  void onAppViewClicked(boolean shown);

  @Override
  boolean consumeEvent(Event event);
}
