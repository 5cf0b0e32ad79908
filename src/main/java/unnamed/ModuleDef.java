/*
 * Holds the immutable definition of one module, taken from a ModuleDefBuilder and its nested
 * builders at construction. ModuleManager reads it to gate, register and create modules. The
 * accessors below return neutral values when no initialization dependencies were built: the
 * default argument array, or zero.
 */
package unnamed;

public final class ModuleDef {

    /**
     * Readiness argument used whenever a definition declares no components.
     */
    public static final Object[] defaultArgs = { "GIMS_UserUnlocked" };

    public final String factoryClass;

    public final String moduleId;

    public final int icon;

    public final int label;

    public final int contentDescription;

    public final int languages;

    public final int accessPointEnabled;

    public final int accessPointLocales;

    public final InitDependencies initDependencies;

    /**
     * With AUTO, ModuleManager creates the module object as soon as the module becomes available;
     * with ON_DEMAND it waits for the first getModule call.
     */
    public final StartStrategy startStrategy;

    public final KeyboardGroup keyboardGroup;

    public final KeyboardTypeArray keyboardTypes;

    public final ResourceValues extraValues;

    public enum StartStrategy {
        ON_DEMAND,
        AUTO;
    }

    ModuleDef(ModuleDefBuilder builder) {
        this.moduleId = builder.moduleId;
        this.factoryClass = builder.moduleClass;
        this.icon = builder.icon;
        this.label = builder.label;
        this.contentDescription = builder.contentDescription;
        // Each nested builder is built here, so the definition reflects the builders' state at the
        // moment of construction.
        this.keyboardGroup = builder.keyboardGroupBuilder.build();
        this.languages = builder.languages;
        this.accessPointEnabled = builder.accessPointEnabled;
        this.accessPointLocales = builder.accessPointLocales;
        this.startStrategy = builder.startStrategy;
        this.keyboardTypes = builder.keyboardTypesBuilder.build();
        this.extraValues = builder.extraValuesBuilder.build();
        this.initDependencies = builder.initDepsBuilder.build();
    }

    // Falls back to the default component when no components are declared.
    public final Object[] getArgs() {
        return this.initDependencies == null || this.initDependencies.components.length == 0 ? defaultArgs : this.initDependencies.components;
    }

    public final int getSystemProperty() {
        // Zero means no system property check is applied to this module.
        return this.initDependencies == null ? 0 : this.initDependencies.systemProperty;
    }

    public final int getPhenotypeId() {
        // Zero means the module is not tied to a feature flag.
        return this.initDependencies == null ? 0 : this.initDependencies.phenotypeId;
    }
}
