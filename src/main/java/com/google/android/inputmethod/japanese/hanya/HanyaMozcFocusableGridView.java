/*
 * Draws a grid model's drawables and keeps the model's screen offset and size in step with this
 * view's layout. setModel stores the model and pushes the current bounds into it at once, while
 * onLayout pushes new bounds only when the layout changed. onDraw brings the model up to the
 * current uptime, paints its drawables, then asks for another frame while any grid item is still
 * animating, so animation runs by repeated invalidation. Until setModel is called, both the bounds
 * update and drawing only log and return.
 */
package com.google.android.inputmethod.japanese.hanya;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.inputmethod.japanese.MozcLog;
import com.google.common.base.Optional;
import unnamed.Preconditions;

import java.util.List;

/**
 * {@code HanyaMozcFocusableGridView} is a focusable view that draws a grid according to the
 * grid model.
 */
public class HanyaMozcFocusableGridView extends View {

  /**
   * {@link HanyaMozcGridModel} that stores the offset and the size of the grid.
   */
  private Optional<HanyaMozcGridModel> model = Optional.absent();

  /**
   * Creates new instance that extends {@link View}.
   */
  public HanyaMozcFocusableGridView(Context context) {
    super(context);
  }

  /**
   * Creates new instance that extends {@link View}.
   */
  public HanyaMozcFocusableGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Sets {@link HanyaMozcGridModel}.
   */
  public void setModel(HanyaMozcGridModel model) {
    // Pushing bounds here covers a model set after layout has already run; otherwise the model
    // would stay unsized until the next layout that changes bounds.
    this.model = Optional.of(Preconditions.checkNotNull(model));
    // Initialize the bounds.
    updateBounds(getLeft(), getTop(), getRight(), getBottom());
    invalidate();
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    if (changed) {
      updateBounds(left, top, right, bottom);
    }
  }

  /**
   * Writes the view's screen location into the model as its offset and the layout extent as its
   * size; for example left 10, right 310, top 0, bottom 200 gives a size of 300 by 200.
   */
  private void updateBounds(int left, int top, int right, int bottom) {
    Preconditions.checkArgument(left <= right,
                                "right: %d should be greater than or equal to left: %d%",
                                right,
                                left);
    Preconditions.checkArgument(top <= bottom,
                                "bottom: %d should be greater than or equal to top: %d%",
                                bottom,
                                top);

    if (!model.isPresent()) {
      MozcLog.log("model is not initialized yet.");
      return;
    }
    // The offset comes from the on-screen position rather than the layout arguments, so the
    // model's offset is in screen coordinates.
    int[] locationOnScreen = new int[2];
    getLocationOnScreen(locationOnScreen);
    HanyaMozcGridModel gridModel = model.get();
    int offsetX = locationOnScreen[0];
    int offsetY = locationOnScreen[1];
    int width = right - left;
    int height = bottom - top;
    Preconditions.checkArgument(offsetX >= 0, "offsetX should NOT be negative: %d", offsetX);
    Preconditions.checkArgument(offsetY >= 0, "offsetY should NOT be negative: %d", offsetY);
    Preconditions.checkArgument(width >= 0, "width should NOT be negative: %d", width);
    Preconditions.checkArgument(height >= 0, "height should NOT be negative: %d", height);
    gridModel.offsetX = offsetX;
    gridModel.offsetY = offsetY;
    gridModel.setSize(width, height);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(Preconditions.checkNotNull(canvas));
    if (!model.isPresent()) {
      MozcLog.log("model is not initialized yet.");
      return;
    }

    long now = SystemClock.uptimeMillis();
    // The model is advanced to the current uptime before its drawables are read, so each frame
    // shows the state at draw time.
    model.get().update(now, false);

    for (Drawable drawable : (List<Drawable>) model.get().getDrawables()) {
      drawable.draw(canvas);
    }

    boolean hasEverybodyFinished = true;
    // The labelled break leaves both loops at the first unfinished item; with no rows or no items
    // the flag stays true and no further frame is requested.
    checkItems:
    for (HanyaMozcGridItem[] row : model.get().items) {
      for (HanyaMozcGridItem item : row) {
        if (!item.isAnimationFinished()) {
          hasEverybodyFinished = false;
          break checkItems;
        }
      }
    }
    // Animation is still continuing.
    if (!hasEverybodyFinished) {
      // Requesting another draw here drives the animation; each onDraw repeats the check until
      // every item reports finished.
      invalidate();
    }
  }
}
