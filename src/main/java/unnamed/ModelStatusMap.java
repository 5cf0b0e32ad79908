package unnamed;

/**
 * Adapts ModelStatus.forNumber to EnumVerifier; numbers outside 1 to 3 give null.
 */
final class ModelStatusMap implements EnumVerifier {
    ModelStatusMap() {
    }

    @Override
    public final EnumValue forNumber(int i) {
        return ModelManifestProto.ModelStatus.forNumber(i);
    }
}
