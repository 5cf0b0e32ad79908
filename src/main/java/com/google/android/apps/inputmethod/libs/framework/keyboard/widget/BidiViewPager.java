package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A pager that shows one page of its adapter at a time and turns pages on a horizontal swipe.
 * Positions given to and returned by the pager are logical: in a right-to-left layout the adapter
 * maps them with {@link Adapter#toLogicalPosition}.
 */
public class BidiViewPager extends FrameLayout {

  /** The pages of a {@link BidiViewPager}. Positions it receives are physical ones. */
  public abstract static class Adapter {
    /** Set by the pager: whether its layout runs right to left. */
    public boolean rtl;

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    /** Called with the page that is now shown. */
    public void setPrimaryItem(int position, Object object) {}

    /** Maps a physical position to a logical one and back (mirrored right to left). */
    public final int toLogicalPosition(int position) {
      return rtl ? getCount() - 1 - position : position;
    }
  }

  public Adapter adapter;
  /** The physical position shown (or to show at the first layout), or -1. */
  public int currentItem = -1;
  public Object currentObject;
  /** Until the first layout, pages are only chosen; the first layout creates the chosen one. */
  private boolean firstLayout = true;
  private final int touchSlop;
  private float downX;

  public BidiViewPager(Context context) {
    this(context, null);
  }

  public BidiViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
  }

  public void setAdapter(Adapter adapter) {
    if (this.adapter != null && currentObject != null) {
      this.adapter.destroyItem(this, currentItem, currentObject);
    }
    this.adapter = adapter;
    currentItem = -1;
    currentObject = null;
    adapter.rtl = getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    setCurrentItem(0, false);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (firstLayout && adapter != null && adapter.getCount() > 0) {
      firstLayout = false;
      int position = Math.max(currentItem, 0);
      currentItem = -1;
      setCurrentItem(adapter.toLogicalPosition(position), false);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /** The logical position shown. */
  public int getCurrentItem() {
    return adapter == null || currentItem < 0 ? 0 : adapter.toLogicalPosition(currentItem);
  }

  /** Shows the page at the logical position, clamped to the pages there are. */
  public void setCurrentItem(int item, boolean smoothScroll) {
    if (adapter == null || adapter.getCount() == 0) {
      return;
    }
    int position = adapter.toLogicalPosition(Math.max(0, Math.min(item, adapter.getCount() - 1)));
    if (firstLayout) {
      currentItem = position;
      return;
    }
    if (position == currentItem && currentObject != null) {
      return;
    }
    if (currentObject != null) {
      adapter.destroyItem(this, currentItem, currentObject);
    }
    currentItem = position;
    currentObject = adapter.instantiateItem(this, position);
    adapter.setPrimaryItem(position, currentObject);
    if (smoothScroll) {
      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        if (adapter.isViewFromObject(child, currentObject)) {
          child.setAlpha(0f);
          child.animate().alpha(1f);
        }
      }
    }
  }

  /** Turns to the page at the logical position. */
  public void showPage(int item) {
    setCurrentItem(item, true);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downX = ev.getX();
    }
    return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        return true;
      case MotionEvent.ACTION_UP:
        float dx = ev.getX() - downX;
        if (adapter != null && Math.abs(dx) > touchSlop) {
          // A swipe to the left brings the page on the right.
          int position = currentItem + (dx < 0 ? 1 : -1);
          if (position >= 0 && position < adapter.getCount()) {
            showPage(adapter.toLogicalPosition(position));
          }
        }
        return true;
      default:
        return true;
    }
  }
}
