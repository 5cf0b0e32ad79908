package unnamed;

/**
 * Adapts ModelVariant.forNumber to EnumVerifier; only its two declared numbers give a constant.
 */
final class ModelVariantMap implements EnumVerifier {
    ModelVariantMap() {
    }

    @Override
    public final EnumValue forNumber(int i) {
        return ModelManifestProto.ModelVariant.forNumber(i);
    }
}
