/*
 * Paints the pointer model as up to two filled circles: an optional fading highlight circle and
 * the main pointer circle drawn over it. Positions in the model are screen coordinates, converted
 * to view coordinates by subtracting this view's on-screen location. Each draw samples the model's
 * animated values at the current uptime and invalidates again while any of the six animations is
 * unfinished.
 */
package com.google.android.inputmethod.japanese.hanya;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.inputmethod.japanese.MozcLog;
import com.google.android.inputmethod.japanese.MozcUtil;
import com.google.android.inputmethod.japanese.R;
import com.google.common.base.Optional;
import unnamed.Preconditions;
import unnamed.Lists;

import java.util.List;

/**
 * {@code HanyaMozcPointerView} is a view that draws circles according to the pointer model.
 */
public class HanyaMozcPointerView extends View {

  /**
   * Paint instance that stores fill color and alpha.
   */
  private final Paint normalPaint = new Paint();
  /**
   * Used instead of normalPaint for a circle whose highlighted flag is set; both paints get their
   * colors once, at construction.
   */
  private final Paint highlightPaint = new Paint();

  /**
   * {@link HanyaMozcPointerModel} that stores position, alpha and fill color of the light.
   */
  private Optional<HanyaMozcPointerModel> model = Optional.absent();

  /**
   * Reused by every onDraw to receive the screen location, so drawing allocates no array for it.
   */
  private final int[] offset = new int[2];

  /**
   * Creates new instance that extends {@link View}.
   */
  public HanyaMozcPointerView(Context context) {
    super(context);
    initPaints(context);
  }

  /**
   * Creates new instance that extends {@link View}.
   */
  public HanyaMozcPointerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints(context);
  }

  private void initPaints(Context context) {
    Preconditions.checkNotNull(context);
    Resources resources = Preconditions.checkNotNull(context.getResources());
    normalPaint.setAntiAlias(true);
    normalPaint.setStyle(Paint.Style.FILL);
    normalPaint.setColor(resources.getColor(R.color.hanya_pointer));
    highlightPaint.setAntiAlias(true);
    highlightPaint.setStyle(Paint.Style.FILL);
    highlightPaint.setColor(resources.getColor(R.color.hanya_pointer_highlighted));
  }

  /**
   * Sets {@link HanyaMozcPointerModel}.
   */
  public void setModel(HanyaMozcPointerModel model) {
    this.model = Optional.of(Preconditions.checkNotNull(model));
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(Preconditions.checkNotNull(canvas));
    if (!model.isPresent()) {
      MozcLog.log("model is not initialized yet.");
      return;
    }

    HanyaMozcPointerModel pointerModel = model.get();
    getLocationOnScreen(offset);
    long now = MozcUtil.getUptimeMillis();
    List<HanyaMozcPointerCircle> circles = Lists.newArrayListWithCapacity(2);
    // The animation value is scaled to 0..255, rounded, and bounded by MozcUtil.clamp; for example
    // 0.5 gives 127.5, which rounds to 128.
    int highlightAlpha = MozcUtil.clamp(
        Math.round(pointerModel.highlightAlphaAnim.getValue(now) * 255.0f), 0, 255);
    // A fully transparent highlight is skipped rather than drawn.
    if (highlightAlpha != 0) {
      circles.add(new HanyaMozcPointerCircle(
          pointerModel.highlightX.getValue(now),
          pointerModel.highlightY.getValue(now),
          pointerModel.highlightRadius,
          /* highlighted */ false,
          highlightAlpha));
    }
    // The main circle is always added after the highlight, so it is drawn on top at full alpha.
    circles.add(new HanyaMozcPointerCircle(
          pointerModel.x.getValue(now),
          pointerModel.y.getValue(now),
          pointerModel.radius.getValue(now),
          pointerModel.highlighted,
          255));
    for (HanyaMozcPointerCircle circle : circles) {
      Paint paint = circle.highlighted ? highlightPaint : normalPaint;
      // Both paints are shared by all circles and draws, so the alpha set for one circle is
      // restored afterwards to keep it from carrying over to the next.
      int originalAlpha = paint.getAlpha();
      paint.setAlpha(circle.alpha);
      // Example: a circle at screen x 500 in a view placed at screen x 100 is drawn at x 400.
      canvas.drawCircle(circle.x - offset[0], circle.y - offset[1], circle.radius, paint);
      paint.setAlpha(originalAlpha);
    }

    // The highlight radius is a plain value rather than an animation, so it takes no part in this
    // check.
    boolean hasEverybodyFinished =
        pointerModel.x.isFinished(now)
        && pointerModel.y.isFinished(now)
        && pointerModel.radius.isFinished(now)
        && pointerModel.highlightX.isFinished(now)
        && pointerModel.highlightY.isFinished(now)
        && pointerModel.highlightAlphaAnim.isFinished(now);
    // Animation is still continuing.
    if (!hasEverybodyFinished) {
      invalidate();
    }
  }
}
