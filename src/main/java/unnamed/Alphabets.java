/*
 * Two shared KeyEventKind constants; the candidates controller starts with twelveKeys.
 */
package unnamed;

public final class Alphabets {
    public static final KeyEventKind twelveKeys = KeyEventKind.of("alphabet_12keys");
    public static final KeyEventKind qwerty = KeyEventKind.of("alphabet_qwerty");
}
