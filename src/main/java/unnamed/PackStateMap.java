package unnamed;

final class PackStateMap implements flg {
    PackStateMap() {
    }

    @Override
    public final flf a(int i) {
        return ModelManifestProto.PackState.forNumber(i);
    }
}
