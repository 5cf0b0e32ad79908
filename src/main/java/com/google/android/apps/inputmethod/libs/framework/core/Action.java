package com.google.android.apps.inputmethod.libs.framework.core;

/** What the user did with a key. */
public enum Action {
  PRESS,
  DOWN,
  UP,
  LONG_PRESS,
  DOUBLE_TAP,
  ON_FOCUS
}
