/*
 * Returns a view's Y translation plus its height; for example, translation 10 and height 300 give
 * 310.
 */
package unnamed;

import android.support.v17.leanback.transition.SlideKitkat;
import android.view.View;

public final class SlideVerticalDistance extends SlideKitkat.c {
  @Override
  public float a(View view) {
    return view.getTranslationY() + view.getHeight();
  }
}
