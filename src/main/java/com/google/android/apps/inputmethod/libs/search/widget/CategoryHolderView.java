package com.google.android.apps.inputmethod.libs.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.google.android.inputmethod.japanese.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The bar of GIF categories, scrolling sideways: one item view per category, made by its owner from
 * categories, a flat array of label and key pairs. The click listener goes to every item.
 */
public class CategoryHolderView extends HorizontalScrollView {
  public final Context context;
  public final LinearLayout container;
  public final int itemLayoutId = R.layout.gif_category_item;
  public String[] categories;
  public View.OnClickListener clickListener;
  public final Map<String, View> viewsByKey = new HashMap<>();
  /** The index in categories of each item's label. */
  public final Map<View, Integer> indicesByView = new HashMap<>();

  public CategoryHolderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    container = new LinearLayout(context);
    container.setOrientation(LinearLayout.HORIZONTAL);
    addView(container);
  }

  @Override
  public void setOnClickListener(View.OnClickListener listener) {
    clickListener = listener;
    for (int i = 0; i < container.getChildCount(); i++) {
      container.getChildAt(i).setOnClickListener(listener);
    }
  }

  /** The key of the category an item shows, or null. */
  public String getCategoryKey(View item) {
    Integer index = indicesByView.get(item);
    return index == null ? null : categories[index + 1];
  }

  public View getCategoryView(String key) {
    return viewsByKey.get(key);
  }
}
