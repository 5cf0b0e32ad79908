/*
 * Calls updateLayout on the keyboard layout preference only when the changed key equals the
 * keyboard layout key resource; other keys are ignored.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.japanese.preference.widget.KeyboardLayoutPreference;

/** Updates the keyboard layout preference when its shared preference value changes. */
public final class KeyboardLayoutChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final KeyboardLayoutPreference preference;

  public KeyboardLayoutChangeListener(KeyboardLayoutPreference keyboardLayoutPreference) {
    preference = keyboardLayoutPreference;
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
      String key) {
    // The key string is resolved from the preference's context on every change.
    if (key.equals(preference.getContext().getString(R.string.pref_keyboard_layout_key))) {
      preference.updateLayout();
    }
  }
}
