/*
 * Adapts FieldDescriptorProto.Label.forNumber to EnumVerifier; numbers outside 1–3 yield null.
 */
package unnamed;

final class LabelInternalMap implements EnumVerifier {
    @Override
    public final EnumValue forNumber(int value) {
        return FieldDescriptorProto.Label.forNumber(value);
    }
}
