package unnamed;

/**
 * Adapts ShiftState.forNumber to EnumVerifier; numbers outside 0 to 2 give null.
 */
final class ShiftStateMap implements EnumVerifier {
    ShiftStateMap() {
    }

    @Override
    public final EnumValue forNumber(int i) {
        return ShiftState.forNumber(i);
    }
}
