/*
 * Holds one fixed negative key-code constant in a non-instantiable class.
 */
package unnamed;

public final class JapaneseKeyCodes {
    public static final int SWITCH_TO_JAPANESE_ALPHABET_KEYBOARD = -600000;

    private JapaneseKeyCodes() {
    }
}
