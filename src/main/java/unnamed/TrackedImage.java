package unnamed;

import android.view.View;

/** A GIF view whose time on screen and largest share of the display are being measured. */
public final class TrackedImage {
  public final View target;
  public final long startMillis;
  public float maxCoveredFraction;

  public TrackedImage(View target, long startMillis) {
    this.target = target;
    this.startMillis = startMillis;
  }
}
