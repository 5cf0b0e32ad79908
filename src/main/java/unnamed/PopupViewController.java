/*
 * Builds a PopupView for a long-press action and shows it through the popup host, keeping at most
 * one popup in popupView. showPopup dismisses any previous popup before showing the new one;
 * dismissPopup and destroy close it at once and clear the field.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ActionDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

/** Shows the popup of a key's long-press action over the keyboard, and closes it. */
public final class PopupViewController {
  private final Context context;
  private final IPopupViewManager popupHost;
  private final Animator animator;
  public View popupView;

  public PopupViewController(Context context, int layoutId, IPopupViewManager popupHost,
      Animator animator, SoftKeyboardView keyboardView) {
    this.context = context;
    this.popupHost = popupHost;
    this.animator = animator;
  }

  /** Shows the action's keys centred on (x, y) of the keyboard view, replacing any popup. */
  public void showPopup(float x, float y, SoftKeyboardView keyboardView, SoftKeyView key,
      ActionDef action, boolean takesKeys) {
    dismissPopup();
    PopupView popup = new PopupView(context, action);
    // Measuring with unspecified specs gives the popup's natural size, which the offsets need to
    // centre it: a 200 by 100 popup at (300, 150) is placed at (200, 100).
    popup.measure(0, 0);
    popupView = popup;
    popupHost.showPopupView(popup, keyboardView, Gravity.TOP | Gravity.LEFT,
        (int) x - popup.getMeasuredWidth() / 2, (int) y - popup.getMeasuredHeight() / 2, animator);
  }

  public void dismissPopup() {
    if (popupView != null) {
      // Dismissed immediately with no animator, so popupView can be cleared right away.
      popupHost.dismissPopupView(popupView, null, true);
      popupView = null;
    }
  }

  public void destroy() {
    dismissPopup();
  }
}
