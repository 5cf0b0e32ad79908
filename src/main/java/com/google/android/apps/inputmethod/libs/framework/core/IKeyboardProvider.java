package com.google.android.apps.inputmethod.libs.framework.core;

import unnamed.KeyboardCreatedListener;

/** Makes keyboards of the types that no IME definition names (an extension's keyboards). */
public interface IKeyboardProvider {

  /** Creates the keyboard of the type for the theme and hands it to the listener. */
  void createKeyboard(KeyboardType type, String themeCacheKey, KeyboardCreatedListener listener);
}
