/*
 * Accumulates one module definition from a "module" XML element and builds a ModuleDef from it.
 * parseModule reads the element's own attributes, then reader.parse calls handle for each child,
 * which delegates to the matching nested builder. ModuleManager reuses one instance and calls
 * reset before each definition. It needs to, because parseModule overwrites only the attributes it
 * reads and the children it finds.
 */
package unnamed;

import android.util.AttributeSet;
import android.util.Xml;

import lombok.SneakyThrows;

public final class ModuleDefBuilder implements XmlHandler, XmlBuilder {
    public KeyboardGroupBuilder keyboardGroupBuilder = KeyboardGroup.builder();

    public int languages;

    public int accessPointEnabled;

    public int accessPointLocales;

    /**
     * ON_DEMAND after reset; parseModule also passes ON_DEMAND as the fallback for the attribute.
     */
    public ModuleDef.StartStrategy startStrategy;

    public KeyboardTypesBuilder keyboardTypesBuilder = new KeyboardTypesBuilder();

    public final ResourceValuesBuilder extraValuesBuilder = ResourceValues.builder();

    public final InitDependencyDef initDepsBuilder = new InitDependencyDef();

    public String moduleId;

    public int icon;

    public int label;

    public int contentDescription;

    public String moduleClass;

    public final ModuleDef build() {
        return new ModuleDef(this);
    }


    public final ModuleDefBuilder reset() {
        this.moduleId = null;
        this.moduleClass = null;
        this.icon = 0;
        this.label = 0;
        this.contentDescription = 0;

        this.languages = 0;
        this.accessPointEnabled = 0;
        this.accessPointLocales = 0;
        this.startStrategy = ModuleDef.StartStrategy.ON_DEMAND;
        // The values builder is cleared by nulling its field, the same way handle clears it.
        this.extraValuesBuilder.values = null;
        // Nested builders are reset in place, so the same instances serve every module this
        // builder parses.
        this.initDepsBuilder.reset();
        this.keyboardGroupBuilder.reset();
        this.keyboardTypesBuilder.reset();


        return this;
    }

    @SneakyThrows
    public final ModuleDefBuilder parseModule(XmlReader reader) {
        AttributeReader.requireElement(reader, "module");
        AttributeSet attrs = Xml.asAttributeSet(reader.getParser());
        // Each resource id read here defaults to zero when the attribute is absent.
        moduleId = AttributeReader.readString(reader.context, attrs, null, "id");
        icon = AttributeReader.readResourceId(reader.context, attrs, null, "icon", 0);
        label = AttributeReader.readResourceId(reader.context, attrs, null, "label", 0);
        contentDescription = AttributeReader.readResourceId(reader.context, attrs, null, "content_description", 0);

        languages = AttributeReader.readResourceId(reader.context, attrs, null, "languages", 0);
        accessPointEnabled = AttributeReader.readResourceId(reader.context, attrs, null, "access_point_enabled", 0);
        accessPointLocales = AttributeReader.readResourceId(reader.context, attrs, null, "access_point_locales", 0);
        startStrategy = (ModuleDef.StartStrategy) AttributeReader.readEnum(reader.context, attrs, "start_strategy", ModuleDef.StartStrategy.class, ModuleDef.StartStrategy.ON_DEMAND);

        // ModuleManager loads this class and rejects the definition when loading fails.
        moduleClass = AttributeReader.readString(reader.context, attrs, null, "class");
        // Attributes have to be read first, while the parser still sits on the module start tag;
        // reader.parse then moves through the children.
        reader.parse(this);
        return this;
    }

    @Override
    @SneakyThrows
    public final void handle(XmlReader reader) {
        String elementName = reader.getParser().getName();
        if ("keyboard_group".equals(elementName)) {
            // Each child resets its builder first, so a repeated child replaces the earlier
            // content instead of merging with it.
            keyboardGroupBuilder.reset().parse(reader);
        } else if ("keyboard_types".equals(elementName)) {
            keyboardTypesBuilder.reset().parse(reader);
        } else if ("extra_values".equals(elementName)) {
            ResourceValuesBuilder extraValues = this.extraValuesBuilder;
            extraValues.values = null;
            extraValues.parse(reader);
        } else if ("initialization_deps".equals(elementName)) {
            initDepsBuilder.reset().parse(reader);
        } else {
            // Unknown children abort the whole module parse.
            throw reader.error("Unexpected xml node:" + reader.getParser().getName());
        }
    }

    @Override
    public final Object buildObject() {
        return build();
    }

    /**
     * Generic entry point; behaves exactly like parseModule.
     */
    @Override
    public final XmlBuilder parse(XmlReader reader) {
        return parseModule(reader);
    }
}
