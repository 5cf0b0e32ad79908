/*
 * Turns a "module" XML element into an immutable ModuleDef. ModuleBuilder reads the element's
 * attributes into its public fields, then hands itself to the parser's forEachNode. The parser
 * calls back handleNode for each child element, which routes keyboard_group, keyboard_types and
 * extra_values to the matching nested builder and rejects any other name. buildModuleDef then
 * snapshots the builder and asks each nested builder to build its part. Callers parse before
 * building and reset between elements when they reuse one builder.
 */
package com.google.android.apps.inputmethod.libs.framework.module;

import android.util.AttributeSet;
import android.util.Xml;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.IBuilder;

import unnamed.DialogUtils;
import unnamed.ExtraValuesBuilder;
import unnamed.ExtraValuesDef;
import unnamed.KeyboardGroupBuilder;
import unnamed.KeyboardGroupDef;
import unnamed.KeyboardTypesBuilder;
import unnamed.KeyboardTypesDef;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ModuleDef {
    public final String className;
    public final String contentDescription;
    public final int iconResId;
    public final String label;
    public final String moduleId;
    public final String prefKey;
    public final KeyboardGroupDef keyboardGroup;
    public final int languages;
    public final int accessPointEnabled;
    public final int accessPointLocales;
    public final KeyboardTypesDef keyboardTypes;

    /**
     * The int and String fields are captured when the instance is constructed, so reparsing or
     * resetting the builder afterwards leaves them unchanged; the nested definitions come from the
     * nested builders' current state.
     */
    ModuleDef(ModuleBuilder moduleBuilder) {
        this.moduleId = moduleBuilder.moduleId;
        this.className = moduleBuilder.className;
        this.iconResId = moduleBuilder.iconResId;
        this.label = moduleBuilder.label;
        this.contentDescription = moduleBuilder.contentDescription;
        this.prefKey = moduleBuilder.prefKey;
        this.keyboardGroup = moduleBuilder.keyboardGroupBuilder.buildKeyboardGroup();
        this.languages = moduleBuilder.languages;
        this.accessPointEnabled = moduleBuilder.accessPointEnabled;
        this.accessPointLocales = moduleBuilder.accessPointLocales;
        this.keyboardTypes = moduleBuilder.keyboardTypesBuilder.buildKeyboardTypes();
        // The extra values are built but not kept.
        moduleBuilder.extraValuesBuilder.buildExtraValues();
    }

    public static final class ModuleBuilder implements SimpleXmlParser.INodeHandler, IBuilder {
        public int accessPointEnabled;
        public int accessPointLocales;
        public String className;
        public String contentDescription;
        public final ExtraValuesBuilder extraValuesBuilder = ExtraValuesDef.builder();
        public int iconResId;
        public KeyboardGroupBuilder keyboardGroupBuilder = KeyboardGroupDef.builder();
        public KeyboardTypesBuilder keyboardTypesBuilder = new KeyboardTypesBuilder();
        public int languages;
        public String label;
        public String moduleId;
        public String prefKey;

        /**
         * Each call creates a new ModuleDef from whatever the builder holds at that moment.
         */
        public final ModuleDef buildModuleDef() {
            return new ModuleDef(this);
        }

        /**
         * Reverts the scalar fields to null or 0 and resets the three nested builders, so one
         * builder can be reused for the next module element without carrying values over.
         */
        public final ModuleBuilder clearFields() {
            this.className = null;
            this.moduleId = null;
            this.iconResId = 0;
            this.label = null;
            this.contentDescription = null;
            this.languages = 0;
            this.accessPointEnabled = 0;
            this.accessPointLocales = 0;
            this.extraValuesBuilder.reset();
            this.keyboardGroupBuilder.clearFields();
            this.keyboardTypesBuilder.reset();
            return this;
        }

        /**
         * Requires the parser to sit on a "module" start tag. Attributes are read without a
         * namespace, and the int attributes get 0 when absent. Child elements are then consumed
         * through handleNode, and checked parser or I/O exceptions leave as unchecked throws.
         */
        public final ModuleBuilder parseModuleElement(SimpleXmlParser simpleXmlParser) {
            DialogUtils.checkElementName(simpleXmlParser, "module");
            // The AttributeSet reads the parser's current tag, so every attribute must be taken
            // here, before forEachNode moves the parser on to the children.
            AttributeSet asAttributeSet = Xml.asAttributeSet(simpleXmlParser.getParser());
            this.moduleId = DialogUtils.getStringAttribute(simpleXmlParser.context, asAttributeSet, (String) null, "id");
            this.iconResId = DialogUtils.getIntAttribute(simpleXmlParser.context, asAttributeSet, (String) null, "icon", 0);
            this.label = DialogUtils.getStringAttribute(simpleXmlParser.context, asAttributeSet, (String) null, "label");
            this.contentDescription = DialogUtils.getStringAttribute(simpleXmlParser.context, asAttributeSet, (String) null, "content_description");
            this.languages = DialogUtils.getIntAttribute(simpleXmlParser.context, asAttributeSet, (String) null, "languages", 0);
            this.accessPointEnabled = DialogUtils.getIntAttribute(simpleXmlParser.context, asAttributeSet, (String) null, "access_point_enabled", 0);
            this.accessPointLocales = DialogUtils.getIntAttribute(simpleXmlParser.context, asAttributeSet, (String) null, "access_point_locales", 0);
            this.className = DialogUtils.getStringAttribute(simpleXmlParser.context, asAttributeSet, (String) null, "class");
            this.prefKey = DialogUtils.getStringAttribute(simpleXmlParser.context, asAttributeSet, (String) null, "pref-key");
            try {
                // Passing this as the node handler is what makes the parser call handleNode for
                // each child element.
                simpleXmlParser.forEachNode(this);
            } catch (XmlPullParserException | IOException e) {
                // sneakyThrow never returns; the throw keyword only lets the compiler see that
                // this path ends.
                throw sneakyThrow(e);
            }
            return this;
        }

        /**
         * The IBuilder methods below delegate to the typed methods, so generic callers get the
         * same behaviour.
         */
        @Override
        public final IBuilder reset() {
            return clearFields();
        }

        @Override
        public final Object build() {
            return buildModuleDef();
        }

        @Override
        public final IBuilder parse(SimpleXmlParser simpleXmlParser) {
            return parseModuleElement(simpleXmlParser);
        }

        /**
         * Each recognised child first resets its nested builder, so a repeated child element
         * starts from empty state instead of merging with the earlier one. Any exception,
         * including the one built for an unknown name, is rethrown unchanged.
         */
        @Override
        public final void handleNode(SimpleXmlParser simpleXmlParser) {
            try {
                String name = simpleXmlParser.getParser().getName();
                if ("keyboard_group".equals(name)) {
                    this.keyboardGroupBuilder.clearFields().parseElement(simpleXmlParser);
                } else if ("keyboard_types".equals(name)) {
                    this.keyboardTypesBuilder.reset().parse(simpleXmlParser);
                } else if ("extra_values".equals(name)) {
                    this.extraValuesBuilder.reset().parse(simpleXmlParser);
                } else {
                    String nodeName = String.valueOf(simpleXmlParser.getParser().getName());
                    // String.valueOf turns a null name into "null", so the bare message is used
                    // only for an empty name; a child named foo yields "Unexpected xml node:foo".
                    throw simpleXmlParser.createException(nodeName.length() != 0 ? "Unexpected xml node:".concat(nodeName) : new String("Unexpected xml node:"));
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked parser exceptions without declaring them.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
