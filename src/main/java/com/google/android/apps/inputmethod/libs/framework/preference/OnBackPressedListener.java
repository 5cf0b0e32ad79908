package com.google.android.apps.inputmethod.libs.framework.preference;

/**
 * Receives Back before the settings activity; returning true consumes it.
 */
public interface OnBackPressedListener {
  boolean onBackPressed();
}
