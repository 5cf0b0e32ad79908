/*
 * A Runnable that hides the keyboard and starts the service's settings activity; nothing happens
 * when the service gives no intent.
 */
package unnamed;

import android.content.Intent;

import com.google.android.inputmethod.japanese.MozcService;

/** Settings menu item: opens the theme settings, with the keyboard hidden. */
public final class ThemeSetupRunnable implements Runnable {
  private final MozcService service;

  public ThemeSetupRunnable(MozcService service) {
    this.service = service;
  }

  @Override
  public void run() {
    Intent intent = service.getSettingsIntent();
    if (intent != null) {
      service.requestHideSelf(0);
      // A service has no activity task of its own, so starting an activity from it needs
      // FLAG_ACTIVITY_NEW_TASK.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      service.startActivity(intent);
    }
  }
}
