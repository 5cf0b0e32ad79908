/*
 * Re-runs ImeStartup.initialize with the application context after any shared preference change,
 * whatever the key.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.japanese.preference.SettingsActivity;

public final class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final SettingsActivity activity;

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
    ImeStartup.initialize(activity.getApplicationContext());
  }

  public SettingsChangeListener(SettingsActivity settingsActivity) {
    activity = settingsActivity;
  }
}
