/*
 * Binds one receiver to a loader, so that code handed only this listener can pass a newly created
 * keyboard to the loader along with that receiver.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;

/** Hands a keyboard that a provider created to the loader, which initializes and caches it. */
public final class KeyboardCreatedListener {

  private final InputBundle.KeyboardLoader loader;
  private final InputBundle.IKeyboardReceiver receiver;

  public KeyboardCreatedListener(InputBundle.KeyboardLoader loader,
      InputBundle.IKeyboardReceiver receiver) {
    this.loader = loader;
    this.receiver = receiver;
  }

  /**
   * Forwards the type, keyboard and definition unchanged, adding the receiver fixed at
   * construction.
   */
  public void onKeyboardCreated(KeyboardType type, IKeyboard keyboard, KeyboardDef keyboardDef) {
    loader.onKeyboardCreated(type, keyboard, keyboardDef, receiver);
  }
}
