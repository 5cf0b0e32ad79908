package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;

/** Hands a soft key event to the service's input bundle on the main thread. */
public final class SoftKeyEventTask implements Runnable {
  private final GoogleInputMethodService service;
  private final Event event;

  public SoftKeyEventTask(GoogleInputMethodService service, Event event) {
    this.service = service;
    this.event = event;
  }

  @Override
  public void run() {
    service.dispatchSoftKeyEventToInputBundle(event);
  }
}
