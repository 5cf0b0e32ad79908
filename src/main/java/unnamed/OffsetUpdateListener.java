/*
 * Feeds each integer frame value from the controller's shared animator into setOffset, which moves
 * the header and the clip.
 */
package unnamed;

import android.animation.ValueAnimator;

final class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CandidatesViewController owner;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast holds because the animator only receives setIntValues.
        this.owner.setOffset(((Integer) animation.getAnimatedValue()).intValue());
    }

    OffsetUpdateListener(CandidatesViewController controller) {
        this.owner = controller;
    }
}
