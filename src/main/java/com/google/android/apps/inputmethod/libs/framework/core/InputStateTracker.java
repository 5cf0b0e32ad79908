package com.google.android.apps.inputmethod.libs.framework.core;

/**
 * Whether a bundle follows the editor's input state as the selection moves: the caps mode at the
 * cursor and, on a watch, whether the field is empty. It is off until a selection change finds an
 * editor with an input class; a raw-key editor (input class 0) has no text to read them from.
 */
public final class InputStateTracker {
  public boolean enabled;

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
