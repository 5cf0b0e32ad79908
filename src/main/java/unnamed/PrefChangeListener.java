/*
 * Relays every shared preference change to PrefController.applyPreference, which compares the flag
 * with its last value and registers or unregisters the converter controller.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * Listener of preference changes.
 */
final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

  public final PrefController owner;

  PrefChangeListener(PrefController owner) {
    this.owner = owner;
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String name) {
    owner.applyPreference();
  }
}
