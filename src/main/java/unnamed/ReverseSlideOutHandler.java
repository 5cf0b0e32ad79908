/*
 * Slide-out handler that moves the overlay the opposite way and measures its starting distance
 * from the far edge.
 */
package unnamed;

public final class ReverseSlideOutHandler extends TimedSlideOutHandler {

    public ReverseSlideOutHandler(HandwritingState state, int timeoutMillis, float slideOffset) {
        super(state, timeoutMillis, slideOffset);
    }

    @Override
    protected final float computeTranslation(float startOffset, float durationSeed) {
        return -1.0f * super.computeTranslation(startOffset, durationSeed);
    }

    @Override
    protected final float computeStartOffset(StrokeData strokes, int w, float slideOffset) {
        final BoundingBox box = new BoundingBox(strokes);
        // For example, width 1000, coords[1] of 600 and slideOffset 0.1 give 1000 - 600 - 100 =
        // 300.
        return w - box.coords[1] - w * slideOffset;
    }

}
