package com.google.android.apps.inputmethod.libs.framework.module;

import unnamed.ISearchExtension;
import unnamed.ImeListener;
import unnamed.KeyboardListener;

/**
 * The emoji prediction module; the Japanese IME hands it its listener at bootstrap.
 */
public interface IEmojiSuggestionExtension extends ISearchExtension {
  void setKeyboardListener(KeyboardListener listener);

  default void setImeDelegate(ImeListener delegate) {
    setKeyboardListener(KeyboardListener.of(delegate));
  }
}
