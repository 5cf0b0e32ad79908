package unnamed;

import android.view.View;

/** The horizontal scale a view is drawn at in its window: its own and its ancestors' together. */
public final class ViewScaleUtil {
  private ViewScaleUtil() {}

  public static float getScale(View view) {
    float scale = 1f;
    for (View v = view; v != null;
        v = v.getParent() instanceof View ? (View) v.getParent() : null) {
      scale *= v.getScaleX();
    }
    return scale;
  }
}
