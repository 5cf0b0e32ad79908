package unnamed;

/**
 * Adapts PackState.forNumber to EnumVerifier; numbers outside 0 to 7 give null.
 */
final class PackStateMap implements EnumVerifier {
    PackStateMap() {
    }

    @Override
    public final EnumValue forNumber(int i) {
        return ModelManifestProto.PackState.forNumber(i);
    }
}
