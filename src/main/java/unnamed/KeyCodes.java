package unnamed;

import android.view.KeyEvent;

/** The classes of key codes that the key metrics count by. */
public final class KeyCodes {
  private KeyCodes() {}

  /** Android's editing, navigation and modifier keys. */
  public static boolean isControlKey(int keyCode) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_DEL:
      case KeyEvent.KEYCODE_FORWARD_DEL:
      case KeyEvent.KEYCODE_ENTER:
      case KeyEvent.KEYCODE_TAB:
      case KeyEvent.KEYCODE_SPACE:
      case KeyEvent.KEYCODE_ESCAPE:
      case KeyEvent.KEYCODE_DPAD_UP:
      case KeyEvent.KEYCODE_DPAD_DOWN:
      case KeyEvent.KEYCODE_DPAD_LEFT:
      case KeyEvent.KEYCODE_DPAD_RIGHT:
      case KeyEvent.KEYCODE_DPAD_CENTER:
      case KeyEvent.KEYCODE_MOVE_HOME:
      case KeyEvent.KEYCODE_MOVE_END:
      case KeyEvent.KEYCODE_PAGE_UP:
      case KeyEvent.KEYCODE_PAGE_DOWN:
        return true;
      default:
        return KeyCodeUtils.isModifierKeyCode(keyCode);
    }
  }

  /** The negative codes that carry text rather than a command. */
  public static boolean isFunctionKey(int keyCode) {
    return KeyCodeUtils.isTextKeyCode(keyCode);
  }
}
