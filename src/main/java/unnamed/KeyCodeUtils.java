package unnamed;

import android.util.SparseIntArray;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

/** Facts about key codes and key events. */
public final class KeyCodeUtils {

  /** The meta state each modifier key code sets. */
  public static final SparseIntArray metaStates = new SparseIntArray();

  static {
    metaStates.put(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON);
    metaStates.put(KeyEvent.KEYCODE_SHIFT_RIGHT, KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_RIGHT_ON);
    metaStates.put(KeyEvent.KEYCODE_ALT_LEFT, KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON);
    metaStates.put(KeyEvent.KEYCODE_ALT_RIGHT, KeyEvent.META_ALT_ON | KeyEvent.META_ALT_RIGHT_ON);
    metaStates.put(KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON);
    metaStates.put(KeyEvent.KEYCODE_CTRL_RIGHT, KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_RIGHT_ON);
    metaStates.put(KeyEvent.KEYCODE_META_LEFT, KeyEvent.META_META_ON | KeyEvent.META_META_LEFT_ON);
    metaStates.put(KeyEvent.KEYCODE_META_RIGHT, KeyEvent.META_META_ON | KeyEvent.META_META_RIGHT_ON);
    metaStates.put(KeyEvent.KEYCODE_SYM, KeyEvent.META_SYM_ON);
    metaStates.put(KeyEvent.KEYCODE_FUNCTION, KeyEvent.META_FUNCTION_ON);
  }

  private KeyCodeUtils() {}

  /** The negative codes of keys that carry text (commit, decode) rather than a command. */
  public static boolean isTextKeyCode(int keyCode) {
    return keyCode == -10027 || keyCode == -10026;
  }

  public static boolean isModifierKeyCode(int keyCode) {
    return metaStates.indexOfKey(keyCode) >= 0;
  }

  /** Negative codes are the IME's own commands. */
  public static boolean isSpecialKey(int keyCode) {
    return keyCode < 0 && !isTextKeyCode(keyCode);
  }

  /** Returns the modifier bits of the event: shift, alt, ctrl, meta, sym and function. */
  public static int getMetaModifiers(KeyEvent event) {
    return event.getMetaState() & (KeyEvent.META_SHIFT_MASK | KeyEvent.META_ALT_MASK
        | KeyEvent.META_CTRL_MASK | KeyEvent.META_META_MASK | KeyEvent.META_SYM_ON
        | KeyEvent.META_FUNCTION_ON);
  }

  /** Whether the key gives no character (commands, navigation, or a chord with ctrl/alt/meta). */
  public static boolean isUnprintable(KeyEvent event) {
    int chordMeta = KeyEvent.META_CTRL_MASK | KeyEvent.META_ALT_MASK | KeyEvent.META_META_MASK;
    return (event.getMetaState() & chordMeta) != 0 || event.getUnicodeChar() == 0;
  }

  /**
   * Returns the key code that types the character on a full keyboard, with its meta state in
   * metaStateOut[0]; 0 when no key does.
   */
  public static int charToKeyCode(char c, int[] metaStateOut) {
    KeyEvent[] events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD)
        .getEvents(new char[] {c});
    if (events != null) {
      for (KeyEvent event : events) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && !KeyEvent.isModifierKey(event.getKeyCode())) {
          metaStateOut[0] = event.getMetaState();
          return event.getKeyCode();
        }
      }
    }
    metaStateOut[0] = 0;
    return 0;
  }

  /** A short description of the event for logs. */
  public static String getEventSummary(KeyEvent event) {
    return KeyEvent.keyCodeToString(event.getKeyCode())
        + (event.getAction() == KeyEvent.ACTION_UP ? " up" : " down")
        + (event.getRepeatCount() > 0 ? " repeat=" + event.getRepeatCount() : "");
  }
}
