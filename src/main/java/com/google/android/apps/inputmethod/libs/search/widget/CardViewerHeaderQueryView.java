package com.google.android.apps.inputmethod.libs.search.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/** The header's line showing the query of the results, or the placeholder text when there is none. */
public class CardViewerHeaderQueryView extends TextView {
  public int placeholderTextId;

  public CardViewerHeaderQueryView(Context context) {
    super(context);
  }

  public CardViewerHeaderQueryView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setQueryText(String query) {
    if (TextUtils.isEmpty(query)) {
      setText(placeholderTextId == 0 ? "" : getContext().getText(placeholderTextId));
      setAlpha(0.6f);
    } else {
      setText(query);
      setAlpha(1f);
    }
  }
}
