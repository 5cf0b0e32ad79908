package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;

/** A keyboard theme: the styles it lays over a context, and a key telling its view styles apart. */
public interface IKeyboardTheme {

  /** Applies the theme's styles to the context's theme. */
  void applyToContext(Context context);

  /** Returns a key that differs between themes whose views look different. */
  String getViewStyleCacheKey();

  /** Returns a key that differs between themes whose resources differ. */
  String getResourceCacheKey();
}
