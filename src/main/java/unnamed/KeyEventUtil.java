package unnamed;

import android.view.KeyEvent;

/** Facts about hardware key events. */
public final class KeyEventUtil {

  private KeyEventUtil() {}

  /**
   * Returns the character the key types with its meta state; 0 for none, and a value with the sign
   * bit set (KeyCharacterMap.COMBINING_ACCENT) for a dead key.
   */
  public static int getCodePoint(KeyEvent event) {
    return event.getUnicodeChar();
  }

  /** Keys that type no character themselves, or that are pressed with ctrl, alt or meta. */
  public static boolean isSpecialKey(KeyEvent event) {
    return !event.isPrintingKey() || (event.getMetaState()
        & (KeyEvent.META_CTRL_MASK | KeyEvent.META_ALT_MASK | KeyEvent.META_META_MASK)) != 0;
  }
}
