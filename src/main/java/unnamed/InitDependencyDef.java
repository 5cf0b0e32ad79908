/*
 * Collects a module's initialization dependencies from an "initialization_deps" XML element and
 * builds an InitDependencies object from them. parse checks the element name, then hands each
 * child element to handle, which fills the public fields; build reads those fields. The same
 * instance is reused across modules, so reset must run before each new parse. Otherwise components
 * from earlier parses stay in the list, and scalar fields that are already set raise
 * redundant-node warnings.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

public final class InitDependencyDef implements XmlHandler, XmlBuilder {
    /**
     * Holds interned component names in document order; null entries from the source are dropped.
     */
    public final List<Object> components = new ArrayList<>();

    public int systemProperty;

    public int minApiLevel;

    public String preferenceKey;

    public int phenotypeId;

    /**
     * Package-private, so only code in this package creates instances; the module builder owns
     * one.
     */
    InitDependencyDef() {}

    public final InitDependencies build() {
        return new InitDependencies(this);
    }

    @Override
    @SneakyThrows
    public final XmlBuilder<InitDependencies> parse(XmlReader reader) {
        // Fails before any child is read when the current element has a different name.
        AttributeReader.requireElement(reader, "initialization_deps");
        // Calls handle once per child element; the children set the fields below.
        reader.parse(this);
        return this;
    }

    @Override
    @SneakyThrows
    public final void handle(XmlReader reader) {
        // Dispatches on the child's tag name; each known tag reads its "value" attribute.
        String elementName = reader.getParser().getName();
        AttributeSet attrs = Xml.asAttributeSet(reader.getParser());
        if ("components".equals(elementName)) {
            Context context = reader.context;
            IntListParser listParser = ListParsers.of(",");
            String[] resolvedValues;
            // Without attributes, the shared default strings are used instead of any declared
            // value.
            if (attrs == null) {
                resolvedValues = DefaultKeyCodes.defaultStrings;
            } else {
                // The value is either a string-array resource or a comma separated string.
                int resourceId = attrs.getAttributeResourceValue(null, "value", 0);
                // A literal, or a resource of any type other than array, is read as a string and
                // split with the comma parser, so value="a,b" gives two components.
                if (resourceId == 0 || !context.getResources().getResourceTypeName(resourceId).equals("array")) {
                    String compileString = AttributeReader.readString(context, attrs, null, "value");
                    resolvedValues = AttributeReader.splitValues(compileString, listParser);
                } else {
                    resolvedValues = context.getResources().getStringArray(resourceId);
                }
            }
            // An element that yields no strings is rejected as a parse error instead of leaving
            // the list empty.
            if (resolvedValues == null || resolvedValues.length <= 0) {
                throw reader.error("Invalid empty components.");
            }
            for (String value : resolvedValues) {
                if (value != null) {
                    // Entries are appended, so a second components element adds to the first
                    // rather than replacing it.
                    components.add(value.intern());
                }
            }
        } else if ("preference_key".equals(elementName)) {
            // A repeated element only warns; the later value overwrites the earlier one.
            if (preferenceKey != null) {
                Object[] logArgs = { elementName };
                Logger.warn("InitDependencyDef", "Redundant xml node: %s", logArgs);
            }
            // A missing value leaves the key null, and ModuleManager then treats the preference
            // condition as met.
            preferenceKey = AttributeReader.readString(reader.context, attrs, null, "value");
            if (preferenceKey == null) {
                Object[] logArgs = { elementName };
                Logger.warn("InitDependencyDef", "Invalid value for %s", logArgs);
            }
        } else if ("system_property".equals(elementName)) {
            if (systemProperty != 0) {
                Object[] logArgs = { elementName };
                Logger.warn("InitDependencyDef", "Redundant xml node: %s", logArgs);
            }
            // Zero tells ModuleManager to skip the system property check, so a missing value also
            // disables that check.
            systemProperty = AttributeReader.readResourceId(reader.context, attrs, null, "value", 0);
            if (systemProperty == 0) {
                Object[] logArgs = { elementName };
                Logger.warn("InitDependencyDef", "Invalid value for %s", logArgs);
            }
        } else if ("phenotype_id".equals(elementName)) {
            if (phenotypeId != 0) {
                Object[] logArgs = { elementName };
                Logger.warn("InitDependencyDef", "Redundant xml node: %s", logArgs);
            }
            // Zero means the module is not tied to a feature flag and counts as flag-enabled.
            phenotypeId = AttributeReader.readResourceId(reader.context, attrs, null, "value", 0);
            if (phenotypeId == 0) {
                Object[] logArgs = { elementName };
                Logger.warn("InitDependencyDef", "Invalid value for %s", logArgs);
            }
        } else if ("min_api_level".equals(elementName)) {
            if (minApiLevel != 0) {
                Object[] logArgs = { elementName };
                Logger.warn("InitDependencyDef", "Redundant xml node: %s", logArgs);
            }
            // ModuleManager compares this with the device SDK level; the default of zero admits
            // every device.
            minApiLevel = AttributeReader.readInt(reader.context, attrs, null, "value", 0);
            if (minApiLevel == 0) {
                Object[] logArgs = { elementName };
                Logger.warn("InitDependencyDef", "Invalid value for %s", logArgs);
            }
        } else {
            // Any other child tag aborts the whole parse.
            throw reader.error("Unexpected xml node: " + elementName);
        }
    }


    /**
     * Returns all five fields to their empty state so the same instance can parse the next module.
     */
    public final XmlBuilder<InitDependencies> reset() {
        components.clear();
        systemProperty = 0;
        preferenceKey = null;
        phenotypeId = 0;
        minApiLevel = 0;
        return this;
    }

    @Override
    public final Object buildObject() {
        return build();
    }
}
