/*
 * Returns a view's X translation plus its width; for example, translation 10 and width 200 give
 * 210.
 */
package unnamed;

import android.support.v17.leanback.transition.SlideKitkat;
import android.view.View;

public final class SlideHorizontalDistance extends SlideKitkat.b {
  @Override
  public float a(View view) {
    return view.getTranslationX() + view.getWidth();
  }
}
