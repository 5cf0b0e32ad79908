package unnamed;

final class ModelStatusMap implements flg {
    ModelStatusMap() {
    }

    @Override
    public final flf a(int i) {
        return ModelManifestProto.ModelStatus.forNumber(i);
    }
}
