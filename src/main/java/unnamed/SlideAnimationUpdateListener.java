/*
 * Per-frame animator callback that turns the animated fraction into a horizontal offset through
 * the owner's computeTranslation, so a subclass such as the reverse handler changes the direction.
 * It applies the offset with setTranslationX on the overlay's b member when both are present.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.apps.inputmethod.libs.handwriting.keyboard.HandwritingOverlayView;

final class SlideAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TimedSlideOutHandler owner;
    public final float startOffset;

    SlideAnimationUpdateListener(TimedSlideOutHandler owner, float startOffset) {
        this.owner = owner;
        this.startOffset = startOffset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        TimedSlideOutHandler owner = this.owner;
        float startOffset = this.startOffset;
        // With the base handler, a fraction of 0.5 and a start offset of 200 give a translation of
        // -100.
        float durationSeed = animation.getAnimatedFraction(); // [0,1]
        float translation = owner.computeTranslation(startOffset, durationSeed);
        Object[] d = new Object[3];
        d[0] = durationSeed;
        d[1] = startOffset;
        d[2] = translation;
        KeyboardLogger.trace();
        if (owner.state.overlay != null) {
            HandwritingOverlayView overlay = owner.state.overlay;
            if (overlay.b != null) {
                overlay.b.setTranslationX(translation);
            }
        }
    }
}
