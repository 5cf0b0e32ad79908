/*
 * Linear point interpolation for animators; both values must be PointF, and each call returns a
 * new PointF. At fraction 0.25, (0,0) to (8,4) gives (2,1).
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * An evaluator that linearly interpolates between two PointF objects.
 */
public final class PointFEvaluator implements TypeEvaluator {
  @Override
  public final Object evaluate(float fraction, Object startValue, Object endValue) {
    PointF startPoint = (PointF) startValue;
    PointF endPoint = (PointF) endValue;
    float x = startPoint.x + fraction * (endPoint.x - startPoint.x);
    float y = startPoint.y + fraction * (endPoint.y - startPoint.y);
    return new PointF(x, y);
  }
}
