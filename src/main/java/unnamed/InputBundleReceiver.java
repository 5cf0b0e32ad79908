package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;

/**
 * Takes the keyboard that a bundle selected while it activates: it becomes the bundle's keyboard,
 * which is then activated. A late answer for a type no longer requested is dropped.
 */
public final class InputBundleReceiver implements InputBundle.IKeyboardReceiver {

  private final InputBundle bundle;

  public InputBundleReceiver(InputBundle bundle) {
    this.bundle = bundle;
  }

  @Override
  public void onKeyboardReady(IKeyboard keyboard, KeyboardDef keyboardDef,
      KeyboardType requestedType) {
    if (requestedType != bundle.requestedKeyboardType) {
      return;
    }
    bundle.keyboard = keyboard;
    bundle.currentKeyboardType = keyboard == null ? null : requestedType;
    bundle.onKeyboardLoaded(true);
  }
}
