package com.google.android.apps.inputmethod.libs.theme.core;

import android.view.View;

/** One property of a theme's style sheet, applied to a view that its rule selects. */
public interface StyleProperty {
  void apply(View view);
}
