/*
 * Draws a row of dots centred across the view, one per page and each as tall as the view, with the
 * current page's dot opaque and the others faint; either setter redraws it.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots, one a page, the current page's dot drawn solid. */
public class PageIndicatorView extends View {
  public int pageCount;
  public int currentPage;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public PageIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setColor(0xff757575);
  }

  public void setPageCount(int pageCount) {
    this.pageCount = pageCount;
    invalidate();
  }

  public void setCurrentPage(int currentPage) {
    this.currentPage = currentPage;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float radius = getHeight() / 2f;
    float step = radius * 4;
    // Centres the span from the first dot's centre to the last: height 20 and width 200 with 3
    // pages give radius 10, step 40, and dots at 60, 100 and 140.
    float x = (getWidth() - step * (pageCount - 1)) / 2f;
    for (int i = 0; i < pageCount; i++) {
      paint.setAlpha(i == currentPage ? 255 : 80);
      canvas.drawCircle(x + step * i, radius, radius, paint);
    }
  }
}
