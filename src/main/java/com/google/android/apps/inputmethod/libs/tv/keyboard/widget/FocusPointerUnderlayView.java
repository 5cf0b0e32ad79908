package com.google.android.apps.inputmethod.libs.tv.keyboard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.inputmethod.libs.tv.R;

/**
 * The focus pointer of the TV keyboard: a rounded rectangle drawn under the focused key. Its
 * bounds are kept in this view's coordinates; screenLocation (its place in the window) turns the
 * keys' window rects into them.
 */
public class FocusPointerUnderlayView extends View {

  public final int animationDuration;
  public final Rect pointerBounds = new Rect();
  public final Rect dirtyRect = new Rect();
  public final Rect scratchRect = new Rect();
  public final Rect pivotRect = new Rect();
  public final int[] screenLocation = new int[2];
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float cornerRadius;
  private final float strokeWidth;
  private final RectF drawRect = new RectF();

  public FocusPointerUnderlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.Styleable.attrIdsAlt);
    animationDuration = a.getInt(R.Styleable.indexAttrIdsAlt0, 150);
    paint.setColor(a.getColor(R.Styleable.indexAttrIdsAlt1, 0xff4285f4));
    cornerRadius = a.getDimension(R.Styleable.indexAttrIdsAlt2, 8f);
    strokeWidth = a.getDimension(R.Styleable.indexAttrIdsAlt3, 4f);
    a.recycle();
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    getLocationInWindow(screenLocation);
  }

  /** Pressed, the pointer is filled; otherwise it is an outline. */
  @Override
  protected void onDraw(Canvas canvas) {
    if (pointerBounds.isEmpty()) {
      return;
    }
    paint.setStyle(isPressed() ? Paint.Style.FILL : Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    drawRect.set(pointerBounds);
    drawRect.inset(strokeWidth / 2, strokeWidth / 2);
    canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, paint);
  }

  @Override
  protected void dispatchSetPressed(boolean pressed) {
    invalidate();
  }
}
