/*
 * Reads an icon view resource id from the layout attributes when the view is built, then finds the
 * hint text view and the icon container by id once inflation ends, so both view fields stay null
 * until onFinishInflate has run.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.inputmethod.japanese.R;

import unnamed.AttributeReader;

/**
 * Hint view for access points, holding a hint text and a container of icons.
 */
public class AccessPointsHintView extends LinearLayout {

  public final int iconViewAttr;
  public TextView hintBoxText;

  public ViewGroup iconsContainer;

  public AccessPointsHintView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Set once at construction, unlike the two view fields above.
    iconViewAttr = AttributeReader.getResourceId(context, attrs, null, "icon_view", 0);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    hintBoxText = (TextView) findViewById(R.id.hint_box_text);
    iconsContainer = (ViewGroup) findViewById(R.id.access_points_hint_box_icons);
  }
}
