package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.apps.inputmethod.libs.framework.core.IMetrics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Measures the GIF views of the grid while they show: when each began, and the largest share of
 * the display it covered, updated on every scroll of the grid.
 */
public final class GifImpressionTracker implements ViewTreeObserver.OnScrollChangedListener {
  public final IMetrics metrics;
  public final Point displaySize;
  public final List<Object> trackedItems = new ArrayList<>();

  public GifImpressionTracker(IMetrics metrics, Point displaySize) {
    this.metrics = metrics;
    this.displaySize = displaySize;
  }

  public void startTracking(View target) {
    stopTracking(target);
    TrackedImage item = new TrackedImage(target, SystemClock.uptimeMillis());
    trackedItems.add(item);
    measure(item);
  }

  public void stopTracking(View target) {
    for (Iterator<Object> it = trackedItems.iterator(); it.hasNext(); ) {
      if (((TrackedImage) it.next()).target == target) {
        it.remove();
      }
    }
  }

  @Override
  public void onScrollChanged() {
    for (Object item : trackedItems) {
      measure((TrackedImage) item);
    }
  }

  private void measure(TrackedImage item) {
    Rect visible = new Rect();
    float area = (float) displaySize.x * displaySize.y;
    if (area > 0 && item.target.getGlobalVisibleRect(visible)) {
      item.maxCoveredFraction = Math.max(item.maxCoveredFraction,
          visible.width() * visible.height() / area);
    }
  }
}
