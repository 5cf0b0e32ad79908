package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;

/**
 * The layout-specific styles applied over the service's theme, by slot, and the theme as it was
 * before the first of them, so they can be applied again from it.
 */
public final class LayoutThemeHolder {
  public final Context context;
  public final SparseIntArray styles = new SparseIntArray();
  public Resources.Theme baseTheme;

  public LayoutThemeHolder(Context context) {
    this.context = context;
  }
}
