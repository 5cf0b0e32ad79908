/*
 * Shows popup views in PopupWindows anchored to another view, keeping one window per view in
 * popupHolder so a view shown again reuses its window. Each shown view joins the touchable region
 * provider and leaves it when dismissed, and incognito styling is applied before every show.
 * Dismissal can wait for an animator to end; clearing the input view closes every window and
 * empties both.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.core.InputView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows popup views (popup keyboards, panels) in their own windows over the input view. Shown
 * popups take touches, and follow incognito mode.
 */
public final class PopupViewManagerImpl implements IPopupViewManager {
  public final Context context;
  public final Map<View, PopupWindow> popupHolder = new HashMap<>();
  public final TouchableRegionProvider touchableRegionProvider = new TouchableRegionProvider();
  public IncognitoModeController incognitoController;
  public InputView inputView;

  public PopupViewManagerImpl(Context context) {
    this.context = context;
  }

  /** Takes the new input view; without one, all popups close. */
  public void setInputView(InputView inputView) {
    if (inputView == null) {
      // Windows are dismissed from a snapshot, then the map and the touchable region are emptied;
      // a non-null view leaves popups shown.
      for (PopupWindow window : new ArrayList<>(popupHolder.values())) {
        window.dismiss();
      }
      popupHolder.clear();
      touchableRegionProvider.clear();
    }
    this.inputView = inputView;
  }

  @Override
  public View inflatePopupView(int layoutId) {
    return LayoutInflater.from(context).inflate(layoutId, null);
  }

  @Override
  public void showPopupView(View view, View anchor, int gravity, int offsetX, int offsetY,
      Animator animator) {
    // PopupWindow needs the anchor's window token, so a popup over a detached anchor is silently
    // skipped.
    if (view == null || anchor == null || anchor.getWindowToken() == null) {
      return;
    }
    PopupWindow window = popupHolder.get(view);
    if (window == null) {
      window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      // Disabling clipping lets the window extend past the screen edge, so centring offsets near
      // an edge are kept as given.
      window.setClippingEnabled(false);
      popupHolder.put(view, window);
    }
    if (incognitoController != null) {
      incognitoController.applyToView(view);
    }
    // showAtLocation does nothing on a window already showing, so it is dismissed first to move it
    // to the new offsets.
    if (window.isShowing()) {
      window.dismiss();
    }
    window.showAtLocation(anchor, gravity, offsetX, offsetY);
    touchableRegionProvider.add(view);
    if (animator != null) {
      animator.setTarget(view);
      animator.start();
    }
  }

  @Override
  public boolean isPopupViewShowing(View view) {
    PopupWindow window = view == null ? null : popupHolder.get(view);
    return window != null && window.isShowing();
  }

  @Override
  public void dismissPopupView(View view, Animator animator, boolean immediately) {
    // The view leaves the touchable region even when no window is found for it.
    PopupWindow window = view == null ? null : popupHolder.remove(view);
    touchableRegionProvider.remove(view);
    if (window == null) {
      return;
    }
    if (immediately || animator == null) {
      window.dismiss();
      return;
    }
    animator.setTarget(view);
    // The window stays until the animation ends; the listener removes itself so a reused animator
    // does not dismiss this window again later.
    animator.addListener(new android.animation.AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        animation.removeListener(this);
        window.dismiss();
      }
    });
    animator.start();
  }
}
