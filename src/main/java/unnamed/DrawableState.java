/*
 * Holds the bitmap, density, scale, gravity, tiling and paint that ScaleBitmapDrawable draws with;
 * newDrawable builds a fresh drawable from this state.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.Paint;
import android.graphics.Shader;

import com.google.android.apps.inputmethod.libs.theme.core.ScaleBitmapDrawable;

/** The state a ScaleBitmapDrawable shares with its copies until one of them is mutated. */
public final class DrawableState extends Drawable.ConstantState {
  public Bitmap bitmap;
  /**
   * Starts at 160, the platform's baseline density.
   */
  public int targetDensity = 160;
  public float scale = 1.0f;
  public int gravity;
  public int scaleMode;
  public int width;
  public int height;
  public Shader.TileMode tileMode;
  public final Paint paint;

  public DrawableState() {
    paint = new Paint(Paint.FILTER_BITMAP_FLAG);
  }

  public DrawableState(DrawableState other) {
    bitmap = other.bitmap;
    targetDensity = other.targetDensity;
    scale = other.scale;
    gravity = other.gravity;
    scaleMode = other.scaleMode;
    width = other.width;
    height = other.height;
    tileMode = other.tileMode;
    // The paint is copied, so changes to the copy's paint leave the original's alone, while the
    // bitmap reference stays shared.
    paint = new Paint(other.paint);
  }

  @Override
  public Drawable newDrawable() {
    return new ScaleBitmapDrawable(this);
  }

  @Override
  public int getChangingConfigurations() {
    return 0;
  }
}
