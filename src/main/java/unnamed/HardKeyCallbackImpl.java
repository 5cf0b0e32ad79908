package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.HardKeyTracker;
import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;

/** Shift+Space on a hardware keyboard: switches to the next enabled language. */
public final class HardKeyCallbackImpl implements HardKeyTracker.Callback {
  private final GoogleInputMethodService service;

  public HardKeyCallbackImpl(GoogleInputMethodService service) {
    this.service = service;
  }

  @Override
  public boolean execute() {
    return service.switchToNextLanguageWithIndicator();
  }
}
