package com.google.android.apps.inputmethod.libs.framework.core;

import android.view.KeyEvent;

/** Turns a hardware key event into an input event; null when it means nothing to the IME. */
public interface IKeyEventInterpreter {
  Event convertToEvent(KeyEvent keyEvent);
}
