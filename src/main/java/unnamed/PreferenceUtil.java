package unnamed;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceScreen;

/**
 * Helpers for the preferences of a settings screen, which are looked up by key resource ids.
 */
public final class PreferenceUtil {
  private PreferenceUtil() {}

  /**
   * Disables the category and the preference in it, where present, so the screen still shows them
   * but they can't be changed.
   */
  public static void disableUnsupportedPreference(Context context, PreferenceScreen screen,
      int categoryKeyId, int keyId) {
    Preference category = screen.findPreference(context.getString(categoryKeyId));
    if (category != null) {
      category.setEnabled(false);
    }
    Preference preference = screen.findPreference(context.getString(keyId));
    if (preference != null) {
      preference.setEnabled(false);
    }
  }
}
