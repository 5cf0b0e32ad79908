/*
 * Clips both its own drawing and each child's drawing to clipBounds, saving and restoring the
 * canvas around each so the clip does not carry over to later drawing. Only the right edge follows
 * the view width; the other edges keep whatever is set on the public rectangle, starting at zero.
 */
package com.google.android.apps.inputmethod.libs.japanese.keyboard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that clips drawing from the bottom only
 */
public class BottomClipFrameLayout extends FrameLayout {

  public final Rect clipBounds = new Rect();

  public BottomClipFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public BottomClipFrameLayout(Context context) {
    this(context, null);
  }

  public BottomClipFrameLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }


  @Override
  public void draw(Canvas canvas) {
    int saveCount = canvas.save();
    canvas.clipRect(clipBounds);
    super.draw(canvas);
    canvas.restoreToCount(saveCount);
  }

  @Override
  protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
    int saveCount = canvas.save();
    canvas.clipRect(clipBounds);
    boolean more = super.drawChild(canvas, child, drawingTime);
    canvas.restoreToCount(saveCount);
    return more;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Only width changes move the right edge: growing from 300 to 360 wide sets right to 360 and
    // redraws, while height changes leave the rectangle as it is.
    if (w != oldw) {
      clipBounds.right = w;
      invalidate();
    }
  }
}
