package unnamed;

import android.content.SharedPreferences;

final class PreferenceChangeListener2 implements SharedPreferences.OnSharedPreferenceChangeListener {
   public final InputMethodEntryManager entryManager;

   @Override
   public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
      // Any change to the watched preference triggers a recheck. Calls that find the state
      // unchanged do nothing.
      this.entryManager.onUnlockStateChanged();
   }

   PreferenceChangeListener2(InputMethodEntryManager imeEntryManager) {
      this.entryManager = imeEntryManager;
   }
}
