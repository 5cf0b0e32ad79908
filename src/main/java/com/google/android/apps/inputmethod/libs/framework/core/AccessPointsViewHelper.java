/*
 * Keeps the access point bar, the panel over the body and their popups in step with the keyboard.
 * showAccessPoints either shows the list in the bar and hides the header content, or, while no bar
 * is attached, only keeps the list in pendingAccessPoints; hideAccessPoints undoes both and clears
 * the two lists. The nested one-tap helper activates a single bar entry. The popup handler sends
 * soft key events from popups back to the manager's delegate. The view fields are public and
 * assigned from outside, so each method checks them for null before using them.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.PopupSoftKeyboardHandler;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsBar;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsPanel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccessPointData;
import unnamed.PopupPanelState;

/**
 * The views of the access points: the bar in the keyboard header (which hides the header
 * content while shown), the panel over the body, and their popups.
 */
public final class AccessPointsViewHelper implements PopupSoftKeyboardHandler.Delegate {
  /** Shows the one-tap access point highlighted in the bar. */
  public static final class OneTapHelper {
    public IPopupViewManager popupViewManager;
    public View panelView;

    public void setPopupViewManager(IPopupViewManager popupViewManager) {
      this.popupViewManager = popupViewManager;
    }

    /**
     * Activates only the bar view whose position matches the access point's position in
     * bar.accessPointIds, and deactivates the rest; a null bar or access point changes nothing.
     */
    public void showAccessPoint(View panelParent, AccessPointsBar bar, AccessPointsPanel panel,
        AccessPointData accessPoint) {
      if (bar == null || accessPoint == null) {
        return;
      }
      // An id that is not in the bar gives -1, so no view matches and every view is deactivated.
      // Example: ids [a, b, c] and id b give index 1, so only the second view is activated.
      int index = bar.accessPointIds.indexOf(accessPoint.id);
      for (int i = 0; i < bar.accessPointViews.size(); i++) {
        bar.accessPointViews.get(i).setActivated(i == index);
      }
    }

    /**
     * Clears the activated state on every bar view; a null bar is ignored.
     */
    public void reset(AccessPointsBar bar) {
      if (bar != null) {
        for (View view : bar.accessPointViews) {
          view.setActivated(false);
        }
      }
    }
  }

  public final AccessPointsManager manager;
  public final PopupSoftKeyboardHandler popupHandler;
  public final OneTapHelper oneTapHelper = new OneTapHelper();
  /**
   * dismissPopups clears this state's view, key data and listener.
   */
  public final PopupPanelState longClickHandler = new PopupPanelState();
  /**
   * The list the bar was last given; it is empty while the bar is hidden.
   */
  public final List<AccessPointData> shownAccessPoints = new ArrayList<>();
  /**
   * The list kept when showAccessPoints is called before a bar is attached.
   */
  public final List<AccessPointData> pendingAccessPoints = new ArrayList<>();
  /**
   * Taps in the bar open the access point through the manager.
   */
  public final AccessPointsBar.Listener barListener;
  public IPopupViewManager popupViewManager;
  public View panelParent;
  public AccessPointsPanel accessPointsPanel;
  public AccessPointsBar accessPointsBar;
  public boolean accessPointsShown;
  public View headerView;
  public View headerContent;
  public View bodyView;
  public SoftKeyView moreKeyView;

  public AccessPointsViewHelper(Context context, AccessPointsManager manager) {
    this.manager = manager;
    // This helper is the handler's delegate, so soft key events from its popups come back through
    // dispatchSoftKeyEvent.
    this.popupHandler = new PopupSoftKeyboardHandler(context, this, 0, 0);
    this.barListener = manager::openAccessPoint;
  }

  /** Shows the bar with the given access points in place of the header content. */
  public void showAccessPoints(List<AccessPointData> accessPoints) {
    // Clearing first makes a later call replace an earlier kept list rather than add to it.
    pendingAccessPoints.clear();
    if (accessPointsBar == null) {
      // With no bar, nothing is shown and accessPointsShown keeps its value.
      pendingAccessPoints.addAll(accessPoints);
      return;
    }
    shownAccessPoints.clear();
    shownAccessPoints.addAll(accessPoints);
    accessPointsBar.setAccessPoints(accessPoints);
    accessPointsBar.setVisibility(View.VISIBLE);
    if (headerContent != null) {
      // GONE rather than INVISIBLE, so the header content gives up its space to the bar.
      headerContent.setVisibility(View.GONE);
    }
    accessPointsShown = true;
  }

  /** Hides the bar and shows the header content again. */
  public void hideAccessPoints() {
    if (accessPointsBar != null) {
      accessPointsBar.setVisibility(View.GONE);
    }
    if (headerContent != null) {
      headerContent.setVisibility(View.VISIBLE);
    }
    shownAccessPoints.clear();
    // The kept list is cleared too, so hiding also cancels a show that was waiting for the bar.
    pendingAccessPoints.clear();
    accessPointsShown = false;
  }

  /**
   * Only stops running property animations; the views keep whatever visibility they already have.
   */
  public void cancelAnimations() {
    if (accessPointsBar != null) {
      accessPointsBar.animate().cancel();
    }
    if (headerContent != null) {
      headerContent.animate().cancel();
    }
  }

  /** Forgets the panel shown over the old body view. */
  public void resetBodyView() {
    // The panel is dismissed immediately and only when it is showing; the references are then
    // dropped either way.
    if (accessPointsPanel != null && popupViewManager != null
        && popupViewManager.isPopupViewShowing(accessPointsPanel)) {
      popupViewManager.dismissPopupView(accessPointsPanel, null, true);
    }
    accessPointsPanel = null;
    panelParent = null;
  }

  public void dismissPopups() {
    // The handler's popup is dismissed only when the handler has both a popup manager and a
    // keyboard view.
    if (popupHandler.popupViewManager != null && popupHandler.keyboardView != null) {
      popupHandler.dismissPopup();
    }
    longClickHandler.view = null;
    longClickHandler.keyData = null;
    longClickHandler.listener = null;
  }

  public void resetOneTap() {
    oneTapHelper.reset(accessPointsBar);
  }

  // PopupSoftKeyboardHandler.Delegate

  @Override
  public void onKeyboardViewCreated(SoftKeyboardView view) {}

  @Override
  public void onKeyboardViewDiscarded() {}

  @Override
  public void dispatchSoftKeyEvent(Event event) {
    // Events from popup keys reach the same delegate that the manager dispatches through.
    manager.delegate.dispatchEvent(event);
  }
}
