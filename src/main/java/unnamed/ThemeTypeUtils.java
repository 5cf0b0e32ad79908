package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.theme.core.KeyboardThemeSpec;

/** The kind of theme a spec names, as the theme metrics report it. */
public final class ThemeTypeUtils {
  public static final int BUILT_IN = 1;
  public static final int DOWNLOADED = 2;
  public static final int USER = 3;

  private ThemeTypeUtils() {}

  public static int getThemeType(Context context, KeyboardThemeSpec spec) {
    if (spec.additionalThemeName.startsWith("files:user_theme_")) {
      return USER;
    }
    return spec.additionalThemeName.startsWith("files:") ? DOWNLOADED : BUILT_IN;
  }
}
