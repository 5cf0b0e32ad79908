package com.google.android.apps.inputmethod.libs.framework.core;

import android.view.View;

/**
 * The one-handed mode views: the drag bar of the input view, shown while one-handed mode is on,
 * and its drag handler.
 */
public final class OneHandedModeKeyboardViewHelper {
  /** Follows a drag of the bar; a reset drops a drag in progress. */
  public static final class DragHandler {
    public IPopupViewManager popupViewManager;
    public boolean dragging;

    public void reset() {
      dragging = false;
    }
  }

  public final DragHandler dragHandler = new DragHandler();
  public boolean keyboardShown;
  public View dragBar;

  public void setDragBar(View dragBar, boolean shown) {
    this.dragBar = dragBar;
    if (dragBar != null) {
      dragBar.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
  }
}
