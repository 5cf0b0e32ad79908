/*
 * Forwards every change to the watched preference to onUnlockStateChanged, which rereads the
 * unlock state and ignores changes that leave it unchanged.
 */
package unnamed;

import android.content.SharedPreferences;

final class UnlockStateListener implements SharedPreferences.OnSharedPreferenceChangeListener {
   public final InputMethodEntryManager entryManager;

   @Override
   public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
      this.entryManager.onUnlockStateChanged();
   }

   UnlockStateListener(InputMethodEntryManager imeEntryManager) {
      this.entryManager = imeEntryManager;
   }
}
