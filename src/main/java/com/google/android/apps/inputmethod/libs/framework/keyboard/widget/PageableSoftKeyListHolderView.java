package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;

/**
 * A row of soft keys made at run time (candidates shown as keys): a tap on one goes to the
 * keyboard view that holds the row, as any key's.
 */
public class PageableSoftKeyListHolderView extends LinearLayout {

  public PageableSoftKeyListHolderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Shows a key for each definition, in place of the keys shown before; null shows none. */
  public void setKeyBehaviors(SoftKeyDef[] keys) {
    removeAllViews();
    if (keys == null) {
      return;
    }
    for (SoftKeyDef key : keys) {
      SoftKeyView view = new SoftKeyView(getContext());
      view.setPadding(24, 8, 24, 8);
      view.setSoftKeyDef(key);
      addView(view);
    }
  }
}
