package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;

/** The keyboard types a module definition lists, in the order of its keyboard_types element. */
public final class KeyboardTypesDef {
  public final KeyboardType[] types;

  KeyboardTypesDef(KeyboardTypeArray array) {
    types = new KeyboardType[array.keyboardTypes.length];
    for (int i = 0; i < types.length; i++) {
      types[i] = KeyboardType.fromName(array.keyboardTypes[i].id);
    }
  }
}
