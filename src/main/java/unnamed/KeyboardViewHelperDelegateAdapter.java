/*
 * Relays a KeyboardViewHelper's view events to the handler's delegate, which is read on each call.
 * Created views are passed on only when they are SoftKeyboardView, while a discard is always
 * passed on.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.KeyboardViewHelper;
import com.google.android.apps.inputmethod.libs.framework.keyboard.PopupSoftKeyboardHandler;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

/** Passes the views of the proxy keyboard's helper on to the popup handler's delegate. */
public final class KeyboardViewHelperDelegateAdapter implements KeyboardViewHelper.Delegate {
  private final PopupSoftKeyboardHandler handler;

  public KeyboardViewHelperDelegateAdapter(PopupSoftKeyboardHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onKeyboardViewCreated(View view) {
    // Other view types, and null, are not reported to the delegate.
    if (view instanceof SoftKeyboardView) {
      handler.delegate.onKeyboardViewCreated((SoftKeyboardView) view);
    }
  }

  @Override
  public void onKeyboardViewDiscarded() {
    handler.delegate.onKeyboardViewDiscarded();
  }
}
