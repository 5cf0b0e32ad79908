/*
 * Finds the "module" element in a module definition resource and lets the shared ModuleDefBuilder
 * parse it; other elements are skipped.
 */
package unnamed;

final class ModuleDefParser implements XmlHandler {
    public final ModuleDefBuilder moduleDef;

    ModuleDefParser(ModuleDefBuilder moduleDef) {
        this.moduleDef = moduleDef;
    }

    @Override
    public final void handle(XmlReader reader) {
        boolean isModule = "module".equals(reader.getParser().getName());

        if (isModule) {
            moduleDef.parseModule(reader);
        }
    }
}
