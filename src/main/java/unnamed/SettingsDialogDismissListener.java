/*
 * Clears the service's reference to its settings dialog when that dialog is dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;

/** Forgets the service's settings dialog once it is dismissed. */
public final class SettingsDialogDismissListener implements DialogInterface.OnDismissListener {
  private final GoogleInputMethodService service;

  public SettingsDialogDismissListener(GoogleInputMethodService service) {
    this.service = service;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // The identity check keeps a newer dialog held in the field from being cleared when an older
    // dialog's dismissal arrives late.
    if (service.settingsDialog == dialog) {
      service.settingsDialog = null;
    }
  }
}
