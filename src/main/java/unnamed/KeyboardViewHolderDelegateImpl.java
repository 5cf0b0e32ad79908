package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardViewHolder;
import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;

/**
 * Told when a holder of the input view changes its view: a new body view drops the access points
 * panel shown over the old one.
 */
public final class KeyboardViewHolderDelegateImpl implements KeyboardViewHolder.Delegate {
  private final GoogleInputMethodService service;

  public KeyboardViewHolderDelegateImpl(GoogleInputMethodService service) {
    this.service = service;
  }

  @Override
  public void onKeyboardViewChanged(KeyboardViewHolder holder, View view) {
    if (service.accessPointsManager != null
        && holder == service.keyboardViewHolders[GoogleInputMethodService.bodyTypeIndex]
        && service.accessPointsManager.viewHelper.bodyView != view) {
      service.accessPointsManager.viewHelper.resetBodyView();
    }
  }
}
