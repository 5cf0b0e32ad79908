/*
 * Linearly interpolates each edge of a Rect from start to end, truncating toward zero. Each call
 * returns the same Rect object, so callers must copy it before the next frame. For example, at
 * progress 0.5 a left edge going from 0 to 101 gives 50.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

final class RectEvaluator implements TypeEvaluator {
    public Rect result;

    RectEvaluator() {
        this.result = new Rect();
    }


    @Override
    public final Object evaluate(float progress, Object start, Object end) {
        Rect rectStart = (Rect) start;
        Rect rectEnd = (Rect) end;
        result.set((int) (rectStart.left + ((rectEnd.left - rectStart.left) * progress)), (int) (rectStart.top + ((rectEnd.top - rectStart.top) * progress)), (int) (rectStart.right + ((rectEnd.right - rectStart.right) * progress)), (int) (rectStart.bottom + ((rectEnd.bottom - rectStart.bottom) * progress)));
        return result;
    }

}
