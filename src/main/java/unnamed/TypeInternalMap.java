/*
 * Adapts FieldDescriptorProto.Type.forNumber to EnumVerifier; numbers outside 1–18 yield null.
 */
package unnamed;

final class TypeInternalMap implements EnumVerifier {
    @Override
    public final EnumValue forNumber(int value) {
        return FieldDescriptorProto.Type.forNumber(value);
    }
}
