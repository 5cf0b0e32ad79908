/*
 * Lets a settings dialog item open the settings activity by calling the service's preference
 * launcher as a Runnable.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;

/** Settings dialog item: opens the settings activity. */
public final class SettingsActivityAction implements Runnable {
  private final GoogleInputMethodService service;

  public SettingsActivityAction(GoogleInputMethodService service) {
    this.service = service;
  }

  @Override
  public void run() {
    service.launchPreferenceActivity();
  }
}
