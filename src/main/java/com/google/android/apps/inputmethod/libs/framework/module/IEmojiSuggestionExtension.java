package com.google.android.apps.inputmethod.libs.framework.module;

import unnamed.ISearchExtension;
import unnamed.ImeListener;

/**
 * The emoji prediction module; the Japanese IME hands it its listener at bootstrap.
 */
public interface IEmojiSuggestionExtension extends ISearchExtension {
  void setImeDelegate(ImeListener delegate);
}
