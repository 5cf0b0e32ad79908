package unnamed;

import android.content.Context;

/** The kind of the keyboard's current theme, as the metrics report it. */
public enum ThemeType {
  UNKNOWN,
  LIGHT,
  DARK;

  /** The dark skin preference picks the dark theme; otherwise the light one is in use. */
  public static ThemeType getCurrentThemeType(Context context) {
    return PreferenceStore.getInstance(context).getBoolean(R.string.pref_key_dark_skin, false)
        ? DARK : LIGHT;
  }
}
