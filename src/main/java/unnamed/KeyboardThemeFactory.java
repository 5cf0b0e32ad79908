package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;
import com.google.android.apps.inputmethod.libs.theme.core.KeyboardThemeSpec;

/**
 * Makes the keyboard theme: the theme that the settings chose, with the key-border choice. The
 * service lays it over the keyboard views it inflates.
 */
public final class KeyboardThemeFactory {
  private KeyboardThemeFactory() {}

  public static IKeyboardTheme create(Context context, boolean oneHanded) {
    return new ThemeApplier(context, KeyboardThemeSpec.load(context), oneHanded,
        DialogUtils.isShowKeyBorderEnabled(context));
  }
}
