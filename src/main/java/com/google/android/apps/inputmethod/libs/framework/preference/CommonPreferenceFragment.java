package com.google.android.apps.inputmethod.libs.framework.preference;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Shows the preference XML named by the "PREFERENCE_FRAGMENT" argument (or, when the fragment has
 * no such argument, the extra of the activity's intent), then lets the host adjust the screen.
 */
public class CommonPreferenceFragment extends PreferenceFragment {
  public static final String PREFERENCE_FRAGMENT = "PREFERENCE_FRAGMENT";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Activity activity = getActivity();
    Bundle arguments = getArguments();
    String name = arguments != null ? arguments.getString(PREFERENCE_FRAGMENT) : null;
    if (name == null) {
      name = activity.getIntent().getStringExtra(PREFERENCE_FRAGMENT);
    }
    int resId = name == null ? 0
        : getResources().getIdentifier(name, "xml", activity.getPackageName());
    if (resId == 0) {
      return;
    }
    addPreferencesFromResource(resId);
    if (activity instanceof IPreferenceHandler) {
      ((IPreferenceHandler) activity).initializePreferenceItems(getPreferenceScreen());
    }
  }
}
