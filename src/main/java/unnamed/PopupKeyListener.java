package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.tv.keyboard.handler.TVMotionEventHandler;

/**
 * The TV handler's listener on the long-press popup: the key picked there is sent as the handler's
 * own event, and either way the popup closes and the D-pad moves over the keys again.
 */
public final class PopupKeyListener implements PopupView.Listener {

  private final TVMotionEventHandler handler;

  public PopupKeyListener(TVMotionEventHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onPopupKey(KeyData keyData) {
    handler.sendKeyEvent(keyData, null);
    handler.resetState();
  }

  @Override
  public void onPopupCancelled() {
    handler.resetState();
  }
}
