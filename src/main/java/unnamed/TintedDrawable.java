package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** A drawable drawn in the colors of a color state list, following the view's state. */
public final class TintedDrawable extends DrawableWrapper {
  public TintedDrawable(Drawable drawable, ColorStateList color) {
    super(drawable.mutate());
    setTintList(color);
  }
}
