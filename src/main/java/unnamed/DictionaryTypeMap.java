package unnamed;

final class DictionaryTypeMap implements flg {
    DictionaryTypeMap() {
    }

    @Override
    public final flf a(int i) {
        return ModelManifestProto.DictionaryType.forNumber(i);
    }
}
