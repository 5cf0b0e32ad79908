/*
 * Gives a slide distance for a view: its current Y translation minus its height.
 */
package unnamed;

import android.support.v17.leanback.transition.SlideKitkat;
import android.view.View;

public final class BottomSlideCalculator extends SlideKitkat.c {
    @Override
    public final float a(View view) {
        return view.getTranslationY() - view.getHeight();
    }
}
