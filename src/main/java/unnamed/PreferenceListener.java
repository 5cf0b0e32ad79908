package unnamed;

import android.content.SharedPreferences;

/**
 * Keeps the orientation copies of a registered key in step with it: a new value written under
 * the base key is copied to its ".portrait" and ".landscape" keys.
 */
public final class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final PreferenceStore store;

  public PreferenceListener(PreferenceStore store) {
    this.store = store;
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    if (key == null || !store.hasKey(key)
        || !PrefKeys.getInstance(store.context).registeredKeys.contains(key)) {
      return;
    }
    Object value = store.readValue(key);
    for (String suffix : PrefKeys.SUFFIXES) {
      if (!value.equals(store.readValue(key + suffix))) {
        store.putValue(key + suffix, value);
      }
    }
  }
}
