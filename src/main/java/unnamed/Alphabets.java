package unnamed;

/**
 * Shared keyboard type constants; twelveKeys is the starting alphabet of CandidatesViewController.
 */
public final class Alphabets {
    public static final KeyboardType twelveKeys = KeyboardType.of("alphabet_12keys");
    public static final KeyboardType qwerty = KeyboardType.of("alphabet_qwerty");
}
