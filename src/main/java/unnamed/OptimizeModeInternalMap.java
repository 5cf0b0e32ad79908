/*
 * Adapts FileOptions.OptimizeMode.forNumber to EnumVerifier; numbers outside 1–3 yield null.
 */
package unnamed;

final class OptimizeModeInternalMap implements EnumVerifier {
    @Override
    public final EnumValue forNumber(int value) {
        return FileOptions.OptimizeMode.forNumber(value);
    }
}
