/*
 * Adapts FieldOptions.JSType.forNumber to EnumVerifier; numbers outside 0–2 yield null.
 */
package unnamed;

final class JSTypeInternalMap implements EnumVerifier {
    @Override
    public final EnumValue forNumber(int value) {
        return FieldOptions.JSType.forNumber(value);
    }
}
