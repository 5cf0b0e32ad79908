package com.google.android.apps.inputmethod.libs.framework.core;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

/** Holds keyboard views that the service may take back for another owner. */
public interface IKeyboardViewOwner {
  void discardKeyboardView(SoftKeyboardView view);
}
