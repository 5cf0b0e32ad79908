package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;

/**
 * Called back once the settings state is known: a change of the tablature setting since the
 * service read it is applied.
 */
public final class ResourcesLoadCallback implements Runnable {
  private final GoogleInputMethodService service;
  private final boolean tablatureEnabled;

  public ResourcesLoadCallback(GoogleInputMethodService service, boolean tablatureEnabled) {
    this.service = service;
    this.tablatureEnabled = tablatureEnabled;
  }

  @Override
  public void run() {
    boolean enabled = ImeSettingsProvider.getInstance().isEnabled(service.getApplicationContext());
    if (enabled != tablatureEnabled) {
      service.applyTablature(enabled);
    }
  }
}
