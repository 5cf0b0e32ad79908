/*
 * Copies a builder's list of keyboard types into a fixed array, keeping list order.
 */
package unnamed;

final class KeyboardTypeArray {
    public final KeyEventKind[] keyboardTypes;

    KeyboardTypeArray(KeyboardTypesBuilder builder) {
        keyboardTypes = new KeyEventKind[builder.types.size()];
        builder.types.toArray(this.keyboardTypes);
    }
}
