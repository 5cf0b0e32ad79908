package unnamed;

import android.content.Intent;

import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;

/** Settings dialog item: opens the service's own settings intent, when it has one. */
public final class ExtraSettingsAction implements Runnable {
  private final GoogleInputMethodService service;

  public ExtraSettingsAction(GoogleInputMethodService service) {
    this.service = service;
  }

  @Override
  public void run() {
    Intent intent = service.getSettingsIntent();
    if (intent != null) {
      service.requestHideSelf(0);
      service.startActivity(intent);
    }
  }
}
