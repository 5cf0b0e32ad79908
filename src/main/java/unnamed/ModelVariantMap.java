package unnamed;

final class ModelVariantMap implements flg {
    ModelVariantMap() {
    }

    @Override
    public final flf a(int i) {
        return ModelManifestProto.ModelVariant.forNumber(i);
    }
}
