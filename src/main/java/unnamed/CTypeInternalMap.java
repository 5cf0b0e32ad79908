/*
 * Adapts FieldOptions.CType.forNumber to EnumVerifier; numbers outside 0–2 yield null.
 */
package unnamed;

final class CTypeInternalMap implements EnumVerifier {
    @Override
    public final EnumValue forNumber(int value) {
        return FieldOptions.CType.forNumber(value);
    }
}
