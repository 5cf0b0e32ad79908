package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;

/**
 * Makes the keyboard theme: the app's own style, which the service applies before it, so the
 * theme adds nothing to the context. One-handed mode gets its own cache keys, as its views are
 * laid out apart.
 */
public final class KeyboardThemeFactory {
  private KeyboardThemeFactory() {}

  public static IKeyboardTheme create(Context context, boolean oneHanded) {
    final String key = oneHanded ? "default_one_handed" : "default";
    return new IKeyboardTheme() {
      @Override
      public void applyToContext(Context themedContext) {}

      @Override
      public String getViewStyleCacheKey() {
        return key;
      }

      @Override
      public String getResourceCacheKey() {
        return key;
      }
    };
  }
}
