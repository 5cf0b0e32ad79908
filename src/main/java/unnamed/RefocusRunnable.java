package unnamed;

import com.google.android.apps.inputmethod.libs.tv.keyboard.TVKeyboardViewController;

/** Puts the focus back on the controller's keyboard each time it is run. */
public final class RefocusRunnable implements Runnable {

  private final TVKeyboardViewController controller;

  public RefocusRunnable(TVKeyboardViewController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    controller.restoreFocus();
  }
}
