package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Mirrors the listed preference keys into device-protected storage, so they can be read before
 * the user unlocks.
 */
public final class ProtectedPreferenceCopier {
  public final Context context;
  public final Set<String> keys = new HashSet<>();

  public ProtectedPreferenceCopier(Context context) {
    this.context = context;
  }

  public final SharedPreferences getProtectedPreferences() {
    return PreferenceManager.getDefaultSharedPreferences(ContentObservers.getDeviceProtectedContext(context));
  }

  /** Writes the value under its own type; null removes the key. */
  @SuppressWarnings("unchecked")
  public static void putValue(SharedPreferences.Editor editor, String key, Object value) {
    if (value == null) {
      editor.remove(key);
    } else if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long) value);
    } else if (value instanceof Float) {
      editor.putFloat(key, (Float) value);
    } else if (value instanceof Set) {
      editor.putStringSet(key, (Set<String>) value);
    } else {
      editor.putString(key, value.toString());
    }
  }
}
