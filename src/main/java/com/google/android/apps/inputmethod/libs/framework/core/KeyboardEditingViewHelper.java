/*
 * Runs the popup used to edit the keyboard's size and position. On its first call, showPopup
 * inflates the popup and attaches the listeners and click handlers, each of which receives this
 * helper. Every call then shows the popup over the anchor and records the popup window's screen
 * origin. It also places the content view over the anchor's screen bounds, converted to
 * popup-local coordinates. toLocalX and toLocalY subtract that recorded origin, so their results
 * only make sense after showPopup has run. Keyboard size and padding are worked out once, on the
 * first show. Scale, position, reset and exit requests go to the Delegate.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.ContentTouchListener;
import unnamed.ExitButtonClickListener;
import unnamed.HoverConsumer;
import unnamed.PopupLayoutChangeListener;
import unnamed.PopupTouchListener;
import unnamed.PopupUpdateRunnable;
import unnamed.ResetButtonClickListener;
import unnamed.ScaleHandleTouchListener;
import unnamed.ViewLocationUtils;

/**
 * A Helper class used to manage the customizable keyboard editing view.
 */
public final class KeyboardEditingViewHelper {

  public final Context context;
  public final Delegate delegate;
  public final IMetrics metrics;
  public IPopupViewManager popupViewManager;
  /**
   * The screen origin of the popup window, filled by getLocationOnScreen in showPopup; until then
   * it is zero, and the local conversions return raw coordinates.
   */
  public final int[] popupScreenLocation = new int[2];
  public final int[] screenLocation = new int[2];
  /**
   * Its width, minus the edge handle width, sets keyboardWidth on the first show.
   */
  public final Rect fullRect = new Rect();
  public final Rect viewRect = new Rect();
  /**
   * Zero means the keyboard size and padding have not been computed yet; showPopup tests this.
   */
  public int keyboardWidth;
  public int keyboardHeight;
  public int paddingStart;
  public int paddingEnd;
  /**
   * The multi-touch view's Y in popup-local coordinates, set by updatePopupY.
   */
  public int popupY;
  /**
   * Each of these listeners is created once per helper and is reused every time the popup is
   * shown.
   */
  public final View.OnLayoutChangeListener layoutChangeListener = new PopupLayoutChangeListener(this);
  public final Runnable updateRunnable = new PopupUpdateRunnable(this);
  public final View.OnTouchListener popupTouchListener = new PopupTouchListener(this);
  public final View.OnTouchListener contentTouchListener = new ContentTouchListener(this);

  public View popupView;
  public MultiTouchDelegateView multiTouchView;
  public View contentView;
  public View labelView;
  // edit handles
  public View edgeHandleLeft;
  public View edgeHandleTop;
  public View edgeHandleRight;
  public View edgeHandleBottom;
  public View scaleHandleTopLeft;
  public View scaleHandleTopRight;
  public View scaleHandleBottomLeft;
  public View scaleHandleBottomRight;
  // buttons
  public View exitButton;
  public View resetButton;

  /**
   * The handle views exist only after showPopup has inflated the popup, so this must not run
   * before that.
   */
  public void setHandlesActivated(boolean activated) {
    scaleHandleBottomRight.setActivated(activated);
    scaleHandleBottomLeft.setActivated(activated);
    scaleHandleTopRight.setActivated(activated);
    scaleHandleTopLeft.setActivated(activated);
    edgeHandleRight.setActivated(activated);
    edgeHandleLeft.setActivated(activated);
    edgeHandleTop.setActivated(activated);
    edgeHandleBottom.setActivated(activated);
  }

  /**
   * Interface of the delegate to update the keyboard. It will be set when
   * creating a {@link KeyboardEditingViewHelper}.
   */
  public interface Delegate {
    /**
     * Updates the keyboard scale.
     */
    void updateKeyboardScale(int widthPercent, int heightPercent, float pivotRatio);

    /**
     * Resets the keyboard.
     */
    void resetKeyboard();

    /**
     * Leaves the editing mode.
     */
    void onExitEditingKeyboard();

    /**
     * Updates the keyboard position.
     */
    void updateKeyboardPosition(int posX, int posY);
  }

  public KeyboardEditingViewHelper(Context context, Delegate delegate, IMetrics metrics) {
    this.context = context;
    this.delegate = delegate;
    this.metrics = metrics;
  }

  public void showPopup(View anchor, int y) {
    // Nothing happens until an IPopupViewManager has been assigned to the public field.
    if (popupViewManager == null || anchor == null) {
      return;
    }
    // Inflation and listener wiring run once; later calls reuse these views and listeners.
    if (popupView == null) {
      // Inflate the popup container and find reference views
      popupView = popupViewManager.inflatePopupView(R.layout.multi_touch_popup_view);
      multiTouchView = (MultiTouchDelegateView) popupView.findViewById(R.id.multi_touch_view);
      contentView = popupView.findViewById(R.id.content);
      exitButton = contentView.findViewById(R.id.exit);
      labelView = contentView.findViewById(R.id.label);
      resetButton = contentView.findViewById(R.id.reset);
      edgeHandleTop = contentView.findViewById(R.id.edge_handle_top);
      edgeHandleRight = contentView.findViewById(R.id.edge_handle_right);
      edgeHandleBottom = contentView.findViewById(R.id.edge_handle_bottom);
      edgeHandleLeft = contentView.findViewById(R.id.edge_handle_left);
      scaleHandleBottomRight = contentView.findViewById(R.id.handle_bottom_right);
      scaleHandleTopRight = contentView.findViewById(R.id.handle_top_right);
      scaleHandleBottomLeft = contentView.findViewById(R.id.handle_bottom_left);
      scaleHandleTopLeft = contentView.findViewById(R.id.handle_top_left);

      popupView.setEnabled(true);
      popupView.setOnTouchListener(popupTouchListener);
      contentView.addOnLayoutChangeListener(layoutChangeListener);
      multiTouchView.setOnHoverListener(new HoverConsumer());
      contentView.setOnTouchListener(contentTouchListener);

      ScaleHandleTouchListener bottomRightListener = new ScaleHandleTouchListener(this);
      // In setCorner, 1 marks right or bottom and 0 marks left or top, matching how the handles
      // are paired: bottom-right (1,1), top-right (1,0), bottom-left (0,1), top-left (0,0).
      bottomRightListener.setCorner(1, 1);
      scaleHandleBottomRight.setOnTouchListener(bottomRightListener);
      ScaleHandleTouchListener topRightListener = new ScaleHandleTouchListener(this);
      topRightListener.setCorner(1, 0);
      scaleHandleTopRight.setOnTouchListener(topRightListener);
      ScaleHandleTouchListener bottomLeftListener = new ScaleHandleTouchListener(this);
      bottomLeftListener.setCorner(0, 1);
      scaleHandleBottomLeft.setOnTouchListener(bottomLeftListener);
      ScaleHandleTouchListener topLeftListener = new ScaleHandleTouchListener(this);
      topLeftListener.setCorner(0, 0);
      scaleHandleTopLeft.setOnTouchListener(topLeftListener);
      exitButton.setOnClickListener(new ExitButtonClickListener(this));
      resetButton.setOnClickListener(new ResetButtonClickListener(this));

      setHandlesActivated(true);
    }

    if (popupView != null) {
      // Displays the popup container where the given anchor resident
      // using the IPopupViewManager instance.
      popupViewManager.showPopupView(popupView, anchor, 0, 0, 0, null);

      // Calculate the location of popup container's window in screen coordinates.
      popupView.getLocationOnScreen(popupScreenLocation);

      // This has to come after getLocationOnScreen, because updatePopupY converts through
      // toLocalY.
      updatePopupY(y);

      // Update the child views layout and translation.
      if (anchor != null) {
        // viewRect receives the anchor's bounds in screen coordinates, which become the content
        // view's size and position.
        ViewLocationUtils.getScreenBounds(anchor, viewRect);

        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        // The cast requires the content view's layout params to be FrameLayout.LayoutParams.
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
        flp.width = viewRect.width();
        flp.height = viewRect.height();
        contentView.setLayoutParams(flp);
        // Resetting the scale to 1 keeps scaling from an earlier edit from being carried into the
        // new layout.
        contentView.setScaleX(1.0f);
        contentView.setScaleY(1.0f);
        // Example: an anchor left edge at screen x 40 with the popup origin at x 10 puts the
        // content view at x 30.
        contentView.setX(toLocalX(viewRect.left));
        contentView.setY(toLocalY(viewRect.top));

        if (keyboardWidth == 0) {
          // Example: a 1000x300 content view gives a factor of 0.3; a fullRect width of 1080 with
          // a 40 px edge handle gives width 1040 and height 312; a half handle of 24 px gives
          // paddingEnd round(7.2) = 7.
          float scaleFactor = (float) flp.height / flp.width;
          keyboardWidth = fullRect.width()
              - context.getResources().getDimensionPixelSize(R.dimen.edge_handle_width);
          keyboardHeight = Math.round(keyboardWidth * scaleFactor);
          paddingStart = context.getResources().getDimensionPixelSize(R.dimen.handle_size_half);
          paddingEnd = Math.round(paddingStart * scaleFactor);
        }
      }
    }
  }

  public void dismissPopup() {
    if (popupViewManager != null) {
      // The popup views are kept, so a later showPopup reuses them without inflating again.
      popupViewManager.dismissPopupView(popupView, null, true);
    }
  }

  /**
   *  Update the popup container's position
   */
  public void updatePopupY(int y) {
    // Does nothing before the first inflation, because multiTouchView is still null then.
    if (multiTouchView != null) {
      popupY = toLocalY(y);
      multiTouchView.setY(popupY);
    }
  }

  public int toLocalX(int rawX) {
    // Converts a raw screen X into the popup's local X by subtracting the popup window's screen X.
    return rawX - popupScreenLocation[0];
  }

  public int toLocalY(int rawY) {
    return rawY - popupScreenLocation[1];
  }
}
