/*
 * Forwards each frame's animated rectangle to the animator's applyRect, skipping frames while the
 * animator has no underlay view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;

final class FocusPointerUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final FocusPointerAnimator owner;

    FocusPointerUpdateListener(FocusPointerAnimator animator) {
        this.owner = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (owner.underlay != null) {
            Rect rect = (Rect) animation.getAnimatedValue();
            owner.applyRect(rect);
        }
    }

}
