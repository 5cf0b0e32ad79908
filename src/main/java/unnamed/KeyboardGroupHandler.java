/*
 * Stores a KeyboardGroup on the loader, parsed from each "keyboard_group" element it is given;
 * other elements are ignored, and a repeated group replaces the earlier one.
 */
package unnamed;

final class KeyboardGroupHandler implements XmlHandler {
    public final KeyboardLoader loader;

    KeyboardGroupHandler(KeyboardLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void handle(XmlReader reader) {
        String elementName = reader.getParser().getName();
        if ("keyboard_group".equals(elementName)) {
            loader.keyboardGroup = KeyboardGroup.builder().parse(reader).build();
        }
    }
}
