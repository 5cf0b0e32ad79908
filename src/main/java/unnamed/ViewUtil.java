package unnamed;

import android.graphics.Rect;
import android.view.View;

/** Geometry of views. */
public final class ViewUtil {
  private ViewUtil() {}

  /** The view's bounds in the coordinates of the other view, both taken on the screen. */
  public static void getBoundsRelativeTo(View view, View other, Rect bounds) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    int[] otherLocation = new int[2];
    other.getLocationOnScreen(otherLocation);
    int left = location[0] - otherLocation[0];
    int top = location[1] - otherLocation[1];
    bounds.set(left, top, left + view.getWidth(), top + view.getHeight());
  }

  /** The view's top left corner on the screen. */
  public static void getLocation(View view, int[] location) {
    view.getLocationOnScreen(location);
  }
}
