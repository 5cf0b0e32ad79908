/*
 * Lists the keyboard kinds: one soft keyboard and two hardware layouts.
 */
package unnamed;

public enum KeyboardType
{
    SOFT,
    HARD_QWERTY,
    HARD_12KEYS
}
