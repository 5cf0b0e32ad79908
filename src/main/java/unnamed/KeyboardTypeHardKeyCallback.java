package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.HardKeyTracker;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;

/**
 * A tap of Alt on a hardware keyboard: switches the current bundle to the given keyboard type,
 * while the preference that enables the shortcut is on.
 */
public final class KeyboardTypeHardKeyCallback implements HardKeyTracker.Callback {
  private final GoogleInputMethodService service;
  private final int preferenceKeyResId;
  private final KeyboardType keyboardType;

  public KeyboardTypeHardKeyCallback(
      GoogleInputMethodService service, int preferenceKeyResId, KeyboardType keyboardType) {
    this.service = service;
    this.preferenceKeyResId = preferenceKeyResId;
    this.keyboardType = keyboardType;
  }

  @Override
  public boolean execute() {
    if (service.getCurrentInputBundle() == null
        || !Preferences.getInstance(service).getBoolean(preferenceKeyResId, true)) {
      return false;
    }
    service.dispatchEvent(Event.obtain(new KeyData(-10004, null, keyboardType.name)));
    return true;
  }
}
