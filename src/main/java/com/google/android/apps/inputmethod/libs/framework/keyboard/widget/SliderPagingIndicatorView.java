/*
 * Draws one indicator drawable over a slice of the view's width that is one page wide, positioned
 * by the current page plus a scroll fraction. onSizeChanged, setPageCount and setScrollPosition
 * each store the new width, page count or position and then recompute the drawable's bounds, which
 * onDraw simply paints.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ContentObservers;
import unnamed.Tintable;

/**
 * The view used by the slider view to show the percentage of the slider pages that are being shown.
 */
public class SliderPagingIndicatorView extends View implements Tintable {
  public Drawable indicatorDrawable;
  public int width;
  public int height;
  public int pageCount;
  public int currentPage = 0;
  public float offset;

  public SliderPagingIndicatorView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    // The drawable comes from the page_indicator_image attribute, read without a namespace; a
    // value of 0 leaves no drawable, so drawing and tinting do nothing.
    int background = attributeSet.getAttributeResourceValue(null, "page_indicator_image", 0);
    if (background != 0) {
      int lastResId = ContentObservers.resolveResourceId(context, background);
      indicatorDrawable = context.getResources().getDrawable(lastResId);
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // A change of width or height recomputes the bounds.
    if (width != w || height != h) {
      width = w;
      height = h;
      updateBounds();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (indicatorDrawable != null) {
      indicatorDrawable.draw(canvas);
    }
  }

  /**
   * Does nothing until a width, a drawable and a page count are all set. With width 300, 3 pages,
   * currentPage 1 and offset 0.5, w is 100 and the bounds run from 150 to 250. A single page gets
   * zero-width bounds, so nothing shows.
   */
  private final void updateBounds() {
    if (width != 0 && indicatorDrawable != null && pageCount != 0) {
      int w = width / pageCount;
      if (pageCount > 1) {
        indicatorDrawable.setBounds((int) (w * (currentPage + offset)), 0,
            (int) (w * (currentPage + 1 + offset)), height);
      } else {
        indicatorDrawable.setBounds(0, 0, 0, height);
      }
    }
  }

  public final void setScrollPosition(int positionIndex, float scrollPercentage) {
    // Indexes outside 0 to pageCount - 1 are ignored, leaving the indicator where it was.
    if (positionIndex < 0 || positionIndex >= pageCount) {
      return;
    }
    currentPage = positionIndex;
    offset = scrollPercentage;
    updateBounds();
    invalidate();
  }

  public final void setPageCount(int pageCount) {
    this.pageCount = pageCount;
    // A new page count moves the indicator back to the first page with no offset.
    this.currentPage = 0;
    this.offset = 0;
    updateBounds();
    invalidate();
  }

  @Override
  public final void setTintColor(int color) {
    if (indicatorDrawable != null) {
      indicatorDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
  }
}
