/*
 * Animator listener that reacts only to the end of the slide-out animation, clearing the owner's
 * animating flag so that its isReady returns true again; the start, cancel and repeat callbacks do
 * nothing.
 */
package unnamed;

import android.animation.Animator;

final class SlideAnimationEndListener implements Animator.AnimatorListener {

    public final TimedSlideOutHandler owner;

    SlideAnimationEndListener(TimedSlideOutHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animation) {}

    @Override
    public final void onAnimationEnd(Animator animation) {
        KeyboardLogger.trace();
        owner.animating = false;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {}

    @Override
    public final void onAnimationRepeat(Animator animation) {}
}
