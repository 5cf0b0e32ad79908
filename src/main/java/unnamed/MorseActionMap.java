package unnamed;

/**
 * Adapts MorseAction.forNumber to EnumVerifier; numbers outside 0 to 6 give null.
 */
final class MorseActionMap implements EnumVerifier {
    MorseActionMap() {
    }

    @Override
    public final EnumValue forNumber(int i) {
        return MorseAction.forNumber(i);
    }
}
