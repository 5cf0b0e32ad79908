/*
 * Segmentation strategy that slides the handwriting overlay out after a quiet period. endStroke
 * stamps lastTouchTime and clears touchDown, and setBoundaries sets touchDown. Once touchDown is
 * set and more than timeoutMillis have passed since the stamp, update sets animating and starts a
 * 0-to-1 ValueAnimator whose listeners translate the overlay each frame and clear animating at the
 * end. isReady is false while animating is set.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class TimedSlideOutHandler implements SegmentationStrategy {

    public final HandwritingState state;
    public final int timeoutMillis;
    public boolean animating;
    public boolean touchDown;
    public final float slideOffset;
    public long lastTouchTime;

    public TimedSlideOutHandler(HandwritingState state, int timeoutMillis, float slideOffset) {
        this.state = state;
        animating = false;
        touchDown = false;
        this.timeoutMillis = timeoutMillis;
        this.slideOffset = slideOffset;
    }

    @Override
    public final void update(float durationSeed) {
        KeyboardLogger.trace();
        /* slide out if necessary */
        long nowTime = System.currentTimeMillis();
        if (touchDown && nowTime - lastTouchTime > timeoutMillis) {
            animating = true;
            KeyboardLogger.trace();
            // The offset is computed once per animation and handed to the update listener.
            final float startOffset = computeStartOffset(state.strokeGroups, state.overlay.getWidth(),
                    slideOffset);

            state.overlay.a(
                    Bitmap.createBitmap(state.overlay.e));
            ValueAnimator slideAnimator = ValueAnimator.ofFloat(0, 1);
            slideAnimator.setDuration(state.overlay.h);
            slideAnimator.addUpdateListener(
                    new SlideAnimationUpdateListener(this, startOffset));
            slideAnimator.addListener(new SlideAnimationEndListener(this));
            slideAnimator.start();
        }
    }

    @Override
    public final boolean isReady() {
        return !animating;
    }

    protected float computeStartOffset(StrokeData strokes, int w, float slideOffset) {
        final BoundingBox box = new BoundingBox(strokes);
        // For example, coords[3] of 800, width 1000 and slideOffset 0.1 give 700, so the final
        // frame translates by -700.
        return box.coords[3] - w * slideOffset;
    }

    protected float computeTranslation(float startOffset, float durationSeed) {
        return -1.0f * durationSeed * startOffset;
    }

    @Override
    public final void reset() {
        KeyboardLogger.trace();
        // animating is left alone; only the end listener of a running animation clears it.
        lastTouchTime = 0;
        touchDown = false;
    }

    @Override
    public final void logState() {
        Object[] d = new Object[2];
        d[0] = lastTouchTime;
        d[1] = touchDown;
        KeyboardLogger.trace();
    }

    @Override
    public final boolean isSegmentOpen() {
        // True unless a setBoundaries call has set touchDown and timeoutMillis have since passed
        // from the last endStroke.
        return !touchDown || (System.currentTimeMillis() - lastTouchTime < timeoutMillis);
    }

    @Override
    public final void endStroke() {
        lastTouchTime = System.currentTimeMillis();
        touchDown = false;
    }

    @Override
    public final void setBoundaries(int[] boundaries) {
        touchDown = true;
    }

    @Override
    public final ArrayList<Integer> getStrokeStarts() {
        // This strategy keeps no per-stroke values, so callers receive null instead of a list.
        return null;
    }

}
