/*
 * Adapts ValueType.forNumber to the EnumVerifier interface, yielding null for unknown codes.
 */
package unnamed;

final class ValueTypeVerifier implements EnumVerifier {
    ValueTypeVerifier() {
    }

    @Override
    public final EnumValue forNumber(int number) {
        return FieldValue.ValueType.forNumber(number);
    }
}
