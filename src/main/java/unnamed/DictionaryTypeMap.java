/*
 * Adapts DictionaryType.forNumber to EnumVerifier, so numbers with no constant give null.
 */
package unnamed;

final class DictionaryTypeMap implements EnumVerifier {
    DictionaryTypeMap() {
    }

    @Override
    public final EnumValue forNumber(int i) {
        return ModelManifestProto.DictionaryType.forNumber(i);
    }
}
