package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccessPointData;

/**
 * The bar of access point icons shown in the keyboard header in place of its content (the view
 * whose id is {@link #headerContentId}). One selected icon can be moved by navigation keys.
 */
public class AccessPointsBar extends LinearLayout {
  /** Told when an access point icon is tapped. */
  public interface Listener {
    void onAccessPointClicked(String accessPointId);
  }

  public final List<View> accessPointViews = new ArrayList<>();
  public final List<String> accessPointIds = new ArrayList<>();
  public int selectedIndex;
  public int headerContentId;
  public Listener listener;

  public AccessPointsBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    headerContentId = attrs == null ? 0
        : attrs.getAttributeResourceValue(null, "header_content", 0);
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /** Shows one icon per access point. */
  public void setAccessPoints(List<AccessPointData> accessPoints) {
    removeAllViews();
    accessPointViews.clear();
    accessPointIds.clear();
    selectedIndex = 0;
    for (AccessPointData accessPoint : accessPoints) {
      ImageView icon = new ImageView(getContext());
      if (accessPoint.iconResId != 0) {
        icon.setImageResource(accessPoint.iconResId);
      }
      icon.setContentDescription(accessPoint.contentDescription != null
          ? accessPoint.contentDescription : accessPoint.label);
      final String id = accessPoint.id;
      icon.setOnClickListener(v -> {
        if (listener != null) {
          listener.onAccessPointClicked(id);
        }
      });
      addView(icon, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
      accessPointViews.add(icon);
      accessPointIds.add(id);
    }
    updateSelection();
  }

  /** Moves the selection one icon forward or back, wrapping around. */
  public void moveSelection(boolean forward) {
    int count = accessPointViews.size();
    if (count == 0) {
      return;
    }
    selectedIndex = (selectedIndex + (forward ? 1 : count - 1)) % count;
    updateSelection();
  }

  private void updateSelection() {
    for (int i = 0; i < accessPointViews.size(); i++) {
      accessPointViews.get(i).setSelected(i == selectedIndex);
    }
  }
}
