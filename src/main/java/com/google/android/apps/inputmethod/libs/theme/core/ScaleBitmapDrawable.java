/*
 * Draws one bitmap scaled, placed by gravity and optionally tiled. Its settings live in a
 * DrawableState that also serves as the constant state. draw() rebuilds the matrix and shader only
 * while dirty is set, which the bounds, level and create() setters do. It then either fills the
 * bounds with the tiling shader or draws the bitmap once through the matrix. mutate() copies the
 * state the first time it is called. createBlurred() blurs the bitmap first, shrinking both it and
 * the blur radius by half unless both sides are under 100 pixels.
 */
package com.google.android.apps.inputmethod.libs.theme.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import unnamed.DialogUtils;
import unnamed.DrawableState;

public final class ScaleBitmapDrawable extends Drawable
{
  /**
   * Transform reused by later draws; it is only valid while dirty is false.
   */
  public final Matrix matrix = new Matrix();
  public DrawableState state;
  public boolean mutated = false;
  /**
   * Starts true so the first draw computes the matrix.
   */
  public boolean dirty = true;

  private ScaleBitmapDrawable(Resources paramResources, Bitmap paramBitmap)
  {
    this(new DrawableState());
    this.state.bitmap = paramBitmap;
    DrawableState localDrawableState = this.state;
    int i;
    // Falls back to 160 dpi when display metrics are missing or report a density of 0.
    if ((paramResources.getDisplayMetrics() == null) || ((i = paramResources.getDisplayMetrics().densityDpi) == 0))
      i = 160;
    localDrawableState.targetDensity = i;
  }

  public ScaleBitmapDrawable(DrawableState paramDrawableState)
  {
    this.state = paramDrawableState;
  }

  @Override
  public final void draw(Canvas paramCanvas)
  {
    Bitmap localBitmap = this.state.bitmap;
    if (localBitmap != null)
    {
      if (this.dirty)
      {
        Matrix localMatrix = this.matrix;
        int width = localBitmap.getWidth();
        int height = localBitmap.getHeight();
        float scale = this.state.scale;
        int level = getLevel();
        int gravity = this.state.gravity;
        int scaleMode = this.state.scaleMode;
        int targetWidth = this.state.width;
        int targetHeight = this.state.height;
        Rect bounds = getBounds();
        int scaledWidth = (int)(width * scale);
        int scaledHeight = (int)(height * scale);
        // A positive width or height in the state replaces the bounds size for fitting.
        int availableWidth = targetWidth > 0 ? targetWidth : bounds.width();
        int availableHeight = targetHeight > 0 ? targetHeight : bounds.height();
        float fitScale;
        // Bit 1 fits the width and bit 2 the height; no bits keeps the natural size.
        if (scaleMode == 0)
        {
          fitScale = 1.0F;
        }
        else
        {
          fitScale = 0.0F;
          if ((scaleMode & 1) != 0)
            fitScale = Math.max(0.0F, (float)availableWidth / scaledWidth);
          if ((scaleMode & 2) != 0)
            fitScale = Math.max(fitScale, (float)availableHeight / scaledHeight);
        }
        // The drawable level scales the result from 0 to 1.
        float finalScale = fitScale * scale * Math.max(0.0F, level / 10000.0F);
        Rect localRect = new Rect();
        // Places a rect of the final size inside the bounds; its top-left corner becomes the
        // translation.
        Gravity.apply(gravity, (int)(width * finalScale), (int)(height * finalScale), bounds, localRect);
        Matrix localMatrix1 = new Matrix();
        localMatrix1.postScale(finalScale, finalScale);
        localMatrix1.postTranslate(localRect.left, localRect.top);
        localMatrix.set(localMatrix1);
        // The shader shares the matrix, so tiles line up with the placed bitmap and repeat across
        // the bounds.
        if (this.state.tileMode != null)
        {
          Shader localShader = new BitmapShader(localBitmap, this.state.tileMode, this.state.tileMode);
          localShader.setLocalMatrix(this.matrix);
          this.state.paint.setShader(localShader);
        }
        else
        {
          this.state.paint.setShader(null);
        }
        this.dirty = false;
      }
      // A shader fills the whole bounds; otherwise the bitmap is drawn once.
      if (this.state.paint.getShader() != null)
        paramCanvas.drawRect(getBounds(), this.state.paint);
      else
        paramCanvas.drawBitmap(localBitmap, this.matrix, this.state.paint);
    }
  }

  @Override
  public final int getAlpha()
  {
    return this.state.paint.getAlpha();
  }

  @Override
  public final ColorFilter getColorFilter()
  {
    return this.state.paint.getColorFilter();
  }

  @Override
  public final Drawable.ConstantState getConstantState()
  {
    return this.state;
  }

  @Override
  public final int getIntrinsicHeight()
  {
    // -1 is the Drawable contract's value for no intrinsic size.
    if (this.state.bitmap == null)
      return -1;
    // The bitmap's height at targetDensity, times the state scale.
    return (int)(this.state.bitmap.getScaledHeight(this.state.targetDensity) * this.state.scale);
  }

  @Override
  public final int getIntrinsicWidth()
  {
    if (this.state.bitmap == null)
      return -1;
    return (int)(this.state.bitmap.getScaledWidth(this.state.targetDensity) * this.state.scale);
  }

  @Override
  public final int getOpacity()
  {
    // -3 is PixelFormat.TRANSLUCENT.
    return -3;
  }

  @Override
  public final Drawable mutate()
  {
    // The state is copied only once, so later changes stop reaching other drawables that share it
    // through getConstantState().
    if ((!this.mutated) && (super.mutate() == this))
    {
      this.state = new DrawableState(this.state);
      this.mutated = true;
    }
    return this;
  }

  @Override
  protected final void onBoundsChange(Rect paramRect)
  {
    super.onBoundsChange(paramRect);
    // Only marks the matrix stale; the next draw rebuilds it.
    this.dirty = true;
  }

  @Override
  protected final boolean onLevelChange(int paramInt)
  {
    super.onLevelChange(paramInt);
    // Returning true reports that the appearance changed, since the level feeds the scale.
    this.dirty = true;
    invalidateSelf();
    return true;
  }

  @Override
  public final void setAlpha(int paramInt)
  {
    // Alpha and color filter touch only the paint, so dirty stays unchanged.
    if (getAlpha() != paramInt)
    {
      this.state.paint.setAlpha(paramInt);
      invalidateSelf();
    }
  }

  @Override
  public final void setColorFilter(ColorFilter paramColorFilter)
  {
    this.state.paint.setColorFilter(paramColorFilter);
    invalidateSelf();
  }

  public static ScaleBitmapDrawable create(Resources paramResources, Bitmap paramBitmap, float paramScale, int paramGravity, int paramScaleMode, Shader.TileMode paramTileMode, int paramWidth, int paramHeight)
  {
    ScaleBitmapDrawable localDrawable = new ScaleBitmapDrawable(paramResources, paramBitmap);
    // Each setting marks dirty and invalidates only when it differs from the state's current
    // value.
    if (localDrawable.state.gravity != paramGravity)
    {
      localDrawable.state.gravity = paramGravity;
      localDrawable.dirty = true;
      localDrawable.invalidateSelf();
    }
    if (localDrawable.state.scale != paramScale)
    {
      localDrawable.state.scale = paramScale;
      localDrawable.dirty = true;
      localDrawable.invalidateSelf();
    }
    if (localDrawable.state.scaleMode != paramScaleMode)
    {
      localDrawable.state.scaleMode = paramScaleMode;
      localDrawable.dirty = true;
      localDrawable.invalidateSelf();
    }
    if (localDrawable.state.tileMode != paramTileMode)
    {
      localDrawable.state.tileMode = paramTileMode;
      localDrawable.dirty = true;
      localDrawable.invalidateSelf();
    }
    if (localDrawable.state.width != paramWidth)
    {
      localDrawable.state.width = paramWidth;
      localDrawable.dirty = true;
      localDrawable.invalidateSelf();
    }
    if (localDrawable.state.height != paramHeight)
    {
      localDrawable.state.height = paramHeight;
      localDrawable.dirty = true;
      localDrawable.invalidateSelf();
    }
    return localDrawable;
  }

  /**
   * Example: an 80x60 bitmap is blurred at full size and drawn at scale 1. A 400x300 bitmap is
   * shrunk by 0.5, blurred with half the radius and drawn at scale 2. If the blur returns null,
   * the original bitmap is drawn at scale 1. A 80x120 bitmap takes the large path, because both
   * sides must be under 100.
   */
  public static ScaleBitmapDrawable createBlurred(Context paramContext, Bitmap paramBitmap, int paramGravity, int paramScaleMode, Shader.TileMode paramTileMode, float paramBlurRadius, int paramWidth, int paramHeight)
  {
    ScaleBitmapDrawable localDrawable;
    // Large bitmaps are blurred at half size and drawn at double scale.
    if ((paramBitmap.getWidth() < 100) && (paramBitmap.getHeight() < 100))
    {
      Bitmap localBlurredBitmap = DialogUtils.blurBitmap(paramContext, paramBitmap, paramBlurRadius);
      localDrawable = create(paramContext.getResources(), localBlurredBitmap == null ? paramBitmap : localBlurredBitmap, 1.0F, paramGravity, paramScaleMode, paramTileMode, paramWidth, paramHeight);
    }
    else
    {
      Bitmap localBlurredBitmap = DialogUtils.blurBitmap(paramContext, DialogUtils.scaleBitmap(paramBitmap, new Rect(0, 0, paramBitmap.getWidth(), paramBitmap.getHeight()), 0.5F), paramBlurRadius * 0.5F);
      localDrawable = localBlurredBitmap != null ? create(paramContext.getResources(), localBlurredBitmap, 2.0F, paramGravity, paramScaleMode, paramTileMode, paramWidth, paramHeight) : create(paramContext.getResources(), paramBitmap, 1.0F, paramGravity, paramScaleMode, paramTileMode, paramWidth, paramHeight);
    }
    return localDrawable;
  }

  public @interface BlurMode
  {
  }

  public @interface ScaleMode
  {
  }
}
