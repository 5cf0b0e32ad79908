package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccessPointData;

/**
 * The panel of all access points, shown over the keyboard body, split in pages of keys. The key
 * views are kept by their view id.
 */
public class AccessPointsPanel extends FrameLayout {
  public final List<List<AccessPointData>> pages = new ArrayList<>();
  public final List<View> pageViews = new ArrayList<>();
  public final SparseArray<SoftKeyView> softKeyViews = new SparseArray<>();
  public int currentPage;

  public AccessPointsPanel(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
