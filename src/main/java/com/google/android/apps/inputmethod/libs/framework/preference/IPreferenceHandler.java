package com.google.android.apps.inputmethod.libs.framework.preference;

import android.preference.PreferenceScreen;

/**
 * A settings host that adjusts each preference screen once a fragment has loaded it.
 */
public interface IPreferenceHandler {
  void initializePreferenceItems(PreferenceScreen preferenceScreen);
}
