package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;

/**
 * A tap of Alt: switches to the keyboard of the given kind (left Alt the prime keyboard, right Alt
 * the alternate one), as the service's own keyboard type shortcut does.
 */
public final class KeyBindingImpl implements KeyBinding {
  private final KeyboardTypeHardKeyCallback callback;

  public KeyBindingImpl(GoogleInputMethodService service, int preferenceKeyResId, KeyEventKind kind) {
    this.callback = new KeyboardTypeHardKeyCallback(
        service, preferenceKeyResId, KeyboardType.fromName(kind.id));
  }

  @Override
  public boolean execute() {
    return callback.execute();
  }
}
