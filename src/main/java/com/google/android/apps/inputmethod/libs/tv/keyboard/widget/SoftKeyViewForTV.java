package com.google.android.apps.inputmethod.libs.tv.keyboard.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;

/** A key of the TV keyboard: it takes focus from the D-pad and tells its bounds on the screen. */
public class SoftKeyViewForTV extends SoftKeyView {

  public SoftKeyViewForTV(Context context, AttributeSet attrs) {
    super(context, attrs);
    setFocusable(true);
  }

  /**
   * The key's rect on the screen: the face that shows (its content view) for the focus pointer,
   * the whole key for the search of the next key.
   */
  public void getKeyBounds(Rect rect, boolean forFocus) {
    View face = forFocus ? getContentView() : null;
    (face != null ? face : this).getGlobalVisibleRect(rect);
  }
}
