package unnamed;

import android.view.View;

/** Where a view is on the screen. */
public final class ViewLocationUtils {
  private ViewLocationUtils() {}

  public static void getLocationOnScreen(View view, int[] location) {
    view.getLocationOnScreen(location);
  }
}
