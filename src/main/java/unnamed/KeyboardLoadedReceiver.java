package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;

/**
 * Takes the keyboard of a type switch (symbol, digit, back to prime): the shown keyboard is
 * deactivated and the new one activated in its place. A late answer for a type no longer requested,
 * or no keyboard, leaves the shown one.
 */
public final class KeyboardLoadedReceiver implements InputBundle.IKeyboardReceiver {

  private final InputBundle bundle;

  public KeyboardLoadedReceiver(InputBundle bundle) {
    this.bundle = bundle;
  }

  @Override
  public void onKeyboardReady(IKeyboard keyboard, KeyboardDef keyboardDef,
      KeyboardType requestedType) {
    if (keyboard == null || requestedType != bundle.requestedKeyboardType
        || keyboard == bundle.keyboard) {
      return;
    }
    bundle.deactivateKeyboard();
    bundle.keyboard = keyboard;
    bundle.currentKeyboardType = requestedType;
    // The keyboard is now current, so selecting its type activates it without a new request.
    bundle.selectKeyboardType(false, requestedType == KeyboardType.PRIME);
  }
}
