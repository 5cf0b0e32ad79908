/*
 * Holds the loader, keyboard type and receiver given at construction so that the callback can
 * report its result to them.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardDefManager;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;

/**
 * Receives the definition of a keyboard the IME definition names, creates the keyboard of the
 * class the definition names, and hands both to the loader.
 */
public final class BuiltInKeyboardDefListener implements KeyboardDefManager.IKeyboardDefReceiver {

  private final InputBundle.KeyboardLoader loader;
  private final KeyboardType type;
  private final InputBundle.IKeyboardReceiver receiver;

  public BuiltInKeyboardDefListener(InputBundle.KeyboardLoader loader, KeyboardType type,
      InputBundle.IKeyboardReceiver receiver) {
    this.loader = loader;
    this.type = type;
    this.receiver = receiver;
  }

  @Override
  public void onKeyboardDefReady(KeyboardDef def) {
    IKeyboard keyboard = null;
    // A null definition or one without a class name skips creation but still reports, with a null
    // keyboard, so the loader always hears back.
    if (def != null && def.className != null) {
      // Looks the class up through the keyboard context's class loader; the cast throws
      // ClassCastException if the object made is not an IKeyboard.
      keyboard = (IKeyboard) FeatureFlags.newInstance(
          loader.keyboardContext.getClassLoader(), def.className);
      if (keyboard == null) {
        Logger.error("Failed to create keyboard %s", def.className);
      }
    }
    loader.onKeyboardCreated(type, keyboard, def, receiver);
  }
}
