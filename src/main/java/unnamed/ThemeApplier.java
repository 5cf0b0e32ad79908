package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;
import com.google.android.apps.inputmethod.libs.theme.core.KeyboardThemeSpec;
import com.google.android.apps.inputmethod.libs.theme.core.ThemePackage;

import java.io.IOException;
import java.io.InputStream;

/**
 * The keyboard theme of a spec: it loads the theme's package (a stored file for "files:" names,
 * else the built-in package themes/NAME.zip of the assets) and lays its style sheet over a
 * {@link ThemedContext}.
 */
public final class ThemeApplier implements IKeyboardTheme {
  public final Context context;
  public final KeyboardThemeSpec spec;
  public final boolean oneHanded;
  public final boolean keyBorder;

  public ThemeApplier(Context context, KeyboardThemeSpec spec, boolean oneHanded,
      boolean keyBorder) {
    this.context = context;
    this.spec = spec;
    this.oneHanded = oneHanded;
    this.keyBorder = keyBorder;
  }

  /** The spec's package, or null when it can't be loaded. */
  public static ThemePackage loadPackage(Context context, String additionalThemeName) {
    ThemePackage themePackage = DialogUtils.loadThemePackage(context, additionalThemeName);
    if (themePackage != null || additionalThemeName.startsWith("files:")) {
      return themePackage;
    }
    try (InputStream in = context.getAssets().open("themes/" + additionalThemeName + ".zip")) {
      return ZipThemePackage.load(in);
    } catch (IOException e) {
      Logger.warn("ThemeApplier", "No built-in theme %s", additionalThemeName);
      return null;
    }
  }

  @Override
  public void applyToContext(Context themedContext) {
    if (themedContext instanceof ThemedContext) {
      ThemePackage themePackage = loadPackage(context, spec.additionalThemeName);
      if (themePackage != null) {
        ((ThemedContext) themedContext).styleSheet = themePackage.getStyleSheet();
      }
      ((ThemedContext) themedContext).keyBorder = keyBorder;
    }
  }

  @Override
  public String getViewStyleCacheKey() {
    return spec + (oneHanded ? "/one_handed" : "") + (keyBorder ? "/border" : "");
  }

  @Override
  public String getResourceCacheKey() {
    return getViewStyleCacheKey();
  }
}
