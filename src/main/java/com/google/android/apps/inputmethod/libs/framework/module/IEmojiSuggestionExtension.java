package com.google.android.apps.inputmethod.libs.framework.module;

import unnamed.ImeListener;
import unnamed.KeyboardListener;
import unnamed.KeyboardListenerAware;

/**
 * The emoji prediction module; the Japanese IME hands it its listener at bootstrap.
 */
public interface IEmojiSuggestionExtension extends KeyboardListenerAware {
  void setKeyboardListener(KeyboardListener listener);

  default void setImeDelegate(ImeListener delegate) {
    setKeyboardListener(KeyboardListener.of(delegate));
  }
}
