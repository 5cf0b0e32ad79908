package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.KeyboardViewSwitchAnimatorSet;

/** The place in the input view where the keyboard view of one type is shown. */
public class KeyboardViewHolder extends FrameLayout {

  /** Told when the holder shows another keyboard view. */
  public interface Delegate {
    void onKeyboardViewChanged(KeyboardViewHolder holder, View view);
  }

  public KeyboardViewSwitchAnimatorSet switchAnimator;
  public Delegate delegate;
  public String imeId;
  public int viewId;

  public KeyboardViewHolder(Context context) {
    super(context);
  }

  public KeyboardViewHolder(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Shows the view (or nothing, for null) in place of the current one. The view is taken from any
   * other parent first. The ime id and view id tell whose view it is.
   */
  public void setKeyboardView(View view, String imeId, int viewId) {
    View oldView = getChildCount() > 0 ? getChildAt(0) : null;
    this.imeId = imeId;
    this.viewId = viewId;
    if (oldView == view) {
      return;
    }
    removeAllViews();
    if (view != null) {
      if (view.getParent() instanceof ViewGroup) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
      addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
    setVisibility(view != null ? View.VISIBLE : View.GONE);
    if (switchAnimator != null) {
      switchAnimator.animateSwitch(oldView, view);
    }
    if (delegate != null) {
      delegate.onKeyboardViewChanged(this, view);
    }
  }
}
