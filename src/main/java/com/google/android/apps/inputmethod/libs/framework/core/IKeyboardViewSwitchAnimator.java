package com.google.android.apps.inputmethod.libs.framework.core;

import android.view.View;

/** Animates the switch from one keyboard view to the next in a keyboard view holder. */
public interface IKeyboardViewSwitchAnimator {
  void animateSwitch(View oldView, View newView);
}
