package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewParent;

import com.google.android.apps.inputmethod.libs.framework.core.Action;
import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ActionDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

import unnamed.PopupView;
import unnamed.PopupViewController;
import unnamed.ViewUtil;

/**
 * The popup of a long-pressed soft key: it shows the keys of the key's long-press action above it,
 * and the key picked there is pressed as a key of its own on the keyboard view's listener.
 */
public final class PopupHandler implements PopupView.Listener {

  private final PopupViewController controller;
  private final SoftKeyboardView.Listener listener;
  private SoftKeyView keyView;

  public PopupHandler(Context context, IPopupViewManager popupViewManager,
      SoftKeyboardView.Listener listener) {
    this.controller = new PopupViewController(context, 0, popupViewManager, null, null);
    this.listener = listener;
  }

  /** Shows the action's keys centred above the key, on the keyboard view that holds it. */
  public void showPopup(SoftKeyView keyView, ActionDef action) {
    this.keyView = keyView;
    ViewParent keyboardView = keyView.getParent();
    while (!(keyboardView instanceof SoftKeyboardView)) {
      keyboardView = keyboardView.getParent();
    }
    Rect bounds = new Rect();
    ViewUtil.getBoundsRelativeTo(keyView, (SoftKeyboardView) keyboardView, bounds);
    controller.showPopup(bounds.centerX(), bounds.top, (SoftKeyboardView) keyboardView, keyView,
        action, false);
    ((PopupView) controller.popupView).listener = this;
  }

  public void dismissPopup() {
    controller.dismissPopup();
  }

  @Override
  public void onPopupKey(KeyData keyData) {
    dismissPopup();
    ActionDef.Builder press = new ActionDef.Builder();
    press.keyData = new KeyData[] {keyData};
    listener.onSoftKey(keyView, new SoftKeyDef.Builder().addAction(press.build(), false).build(),
        Action.PRESS);
  }

  @Override
  public void onPopupCancelled() {
    dismissPopup();
  }
}
