/*
 * Moves the focus pointer underlay either instantly or with a decelerating animation between
 * rectangles. animateTo starts from currentRect, the last rectangle applied, so a new animation
 * continues from wherever a cancelled one stopped. Every animation frame, delivered by
 * FocusPointerUpdateListener, and every jump end in applyRect. applyRect converts the screen
 * rectangle into underlay coordinates, invalidates the old and new areas and recentres the pivot.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.animation.DecelerateInterpolator;

import com.google.android.apps.inputmethod.libs.tv.keyboard.widget.FocusPointerUnderlayView;

public final class FocusPointerAnimator {

    public final ValueAnimator.AnimatorUpdateListener listener;
    public final FocusPointerUnderlayView underlay;
    public final Rect startRect;
    public final Rect endRect;
    public final Rect currentRect;
    public final ValueAnimator animator;

    public FocusPointerAnimator(FocusPointerUnderlayView pointerView) {
        this.listener = new FocusPointerUpdateListener(this);
        this.underlay = pointerView;
        this.startRect = new Rect();
        this.endRect = new Rect();
        this.currentRect = new Rect();
        // The evaluator hands back one shared Rect each frame, which is why applyRect copies it
        // instead of keeping it.
        this.animator = ValueAnimator.ofObject(new RectEvaluator(), startRect, endRect);
        this.animator.addUpdateListener(listener);
        this.animator.setInterpolator(new DecelerateInterpolator());
        // The duration is read from the underlay once, here.
        this.animator.setDuration(underlay.animationDuration);
    }

    public final void jumpTo(Rect rect) {
        cancelAnimation();
        applyRect(rect);
    }

    public final void animateTo(Rect rect) {
        cancelAnimation();
        // Cancelling first freezes currentRect at the last applied frame, which becomes the new
        // start.
        startRect.set(currentRect);
        endRect.set(rect);
        animator.setObjectValues(startRect, endRect);
        animator.start();
        if (DebugFlags.verboseLogging) {
            Object[] logItems = new Object[4];
            logItems[0] = this.currentRect.left;
            logItems[1] = this.currentRect.top;
            logItems[2] = rect.left;
            logItems[3] = rect.top;
            Logger.verbose();
        }
    }

    private void cancelAnimation() {
        if (this.animator.isRunning()) {
            this.animator.cancel();
        }
    }

    final void applyRect(Rect rect) {
        this.currentRect.set(rect);
        FocusPointerUnderlayView underlayView = this.underlay;
        // dirtyRect starts as the old bounds and is later unioned with the new ones, so a single
        // invalidate erases the old pointer and draws the new one.
        underlayView.dirtyRect.set(underlayView.pointerBounds);
        Rect oldBounds = underlayView.pointerBounds;
        underlayView.scratchRect.set(rect);
        // narrow keys are widened to at least a square
        if (rect.width() < rect.height()) {
            // For example, 40 wide and 60 tall gives a delta of -10; insetting by -10 on each side
            // makes it 60 by 60.
            int delta = -(rect.height() - rect.width()) / 2;
            underlayView.scratchRect.inset(delta, 0);
        }
        // Subtracting the underlay's screen location converts screen coordinates into the
        // underlay's own.
        underlayView.scratchRect.offset(-underlayView.screenLocation[0], -underlayView.screenLocation[1]);
        oldBounds.set(underlayView.scratchRect);
        underlayView.dirtyRect.union(underlayView.pointerBounds);
        underlayView.invalidate(underlayView.dirtyRect);
        // The pivot is set to the pointer's centre, so scaling or rotating the underlay centres on
        // the focused key.
        underlayView.pivotRect.set(underlayView.pointerBounds);
        underlayView.setPivotX(underlayView.pivotRect.centerX());
        underlayView.setPivotY(underlayView.pivotRect.centerY());
    }

}
