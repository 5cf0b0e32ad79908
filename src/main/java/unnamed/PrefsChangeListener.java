/*
 * Calls the owner's refreshConfig on every change to the preferences it is registered on, ignoring
 * the key argument.
 */
package unnamed;

import android.content.SharedPreferences;

final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

  public final PrimesInitializer owner;

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    owner.refreshConfig();
  }

  PrefsChangeListener(@SuppressWarnings("hiding") PrimesInitializer owner) {
    this.owner = owner;
  }
}
