/*
 * A preview receiver that, once a newly created theme's preview is ready, opens that theme's
 * details on the category page; the drawable and request id are not read.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.apps.inputmethod.libs.framework.keyboard.KeyboardPreviewRenderer;
import com.google.android.apps.inputmethod.libs.theme.core.KeyboardThemeSpec;

/** Once a newly created theme's preview is drawn, the category page shows its details. */
public final class ThemeCreatedCallback implements KeyboardPreviewRenderer.KeyboardPreviewReceiver {
  public final ThemeCategoryPresenter presenter;
  public final String themeName;
  public final KeyboardThemeSpec spec;

  public ThemeCreatedCallback(ThemeCategoryPresenter presenter, String themeName,
      KeyboardThemeSpec spec) {
    this.presenter = presenter;
    this.themeName = themeName;
    this.spec = spec;
  }

  @Override
  public void onKeyboardPreviewReady(String requestId, String name, Drawable previewDrawable) {
    // The preview is skipped once the presenter is marked destroyed.
    if (!presenter.destroyed) {
      // Passes 1 as the category type, where grid taps pass 0.
      presenter.showDetails(themeName, spec, 1);
    }
  }
}
