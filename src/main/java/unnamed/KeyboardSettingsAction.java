package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;

/** Settings dialog item: shows the system's picker of keyboards and languages. */
public final class KeyboardSettingsAction implements Runnable {
  private final GoogleInputMethodService service;

  public KeyboardSettingsAction(GoogleInputMethodService service) {
    this.service = service;
  }

  @Override
  public void run() {
    service.showInputMethodPicker();
  }
}
