/*
 * Handles a broadcast by dismissing the service's open settings dialog and clearing its reference,
 * then hiding the keyboard if its input view is active.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;

/** On screen off or shutdown, closes the settings dialog and hides the keyboard. */
public final class ScreenOffReceiver extends BroadcastReceiver {
  private final GoogleInputMethodService service;

  public ScreenOffReceiver(GoogleInputMethodService service) {
    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (service.settingsDialog != null) {
      service.settingsDialog.dismiss();
      // The field is cleared so a later broadcast does not dismiss the same dialog again.
      service.settingsDialog = null;
    }
    if (service.inputViewActive) {
      service.requestHideSelf(0);
    }
  }
}
