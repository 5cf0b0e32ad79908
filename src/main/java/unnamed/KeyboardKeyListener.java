package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;

/**
 * The input mode toggle keys of a hardware keyboard (Zenkaku/Hankaku, Alt+`, Shift+Ctrl): switch
 * between the prime (kana) keyboard and the QWERTY alphabet one.
 */
public final class KeyboardKeyListener implements KeyBinding {
  private final GoogleInputMethodService service;

  public KeyboardKeyListener(GoogleInputMethodService service) {
    this.service = service;
  }

  @Override
  public boolean execute() {
    InputBundle bundle = service.getCurrentInputBundle();
    if (bundle == null) {
      return false;
    }
    KeyboardType target =
        bundle.currentKeyboardType == KeyboardType.PRIME
            ? KeyboardType.fromName(KeyEventKind.RIGHT_ALT.id) : KeyboardType.PRIME;
    service.dispatchEvent(Event.obtain(new KeyData(-10004, null, target.name)));
    return true;
  }
}
