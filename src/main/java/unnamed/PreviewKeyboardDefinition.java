package unnamed;

import com.google.android.apps.inputmethod.libs.theme.core.KeyboardThemeSpec;

/** What a preview keyboard shows: the theme of a spec, with or without key borders. */
public final class PreviewKeyboardDefinition {
  public final KeyboardThemeSpec spec;
  public final ThemeApplier theme;

  public PreviewKeyboardDefinition(PreviewKeyboardHost host, KeyboardThemeSpec spec,
      boolean oneHanded, boolean keyBorder) {
    this.spec = spec;
    this.theme = new ThemeApplier(host.context, spec, oneHanded, keyBorder);
  }
}
