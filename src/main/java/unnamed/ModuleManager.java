/*
 * Discovers modules declared in the application's manifest meta-data, gates them, and creates
 * module objects lazily while they are available. For each "module:" key, the constructor builds a
 * ModuleDef, checks it against system property, API level and interface rules, and registers a
 * ModuleListener. Each listener combines readiness, preference and feature-flag state. When all
 * three hold, it puts its ModuleHolder into moduleHolders, the map every lookup reads; when any
 * fails, it removes the holder and releases the object. A ModuleHolder owns at most one module
 * object, created on first request.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtension;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParserException;

public class ModuleManager {
    /**
     * Returns the single process-wide manager, built on the first call from the application
     * context; double-checked locking on the volatile field keeps concurrent first calls from
     * creating two managers.
     */
    public static ModuleManager getInstance(Context context) {
        ModuleManager manager = instance;
        if (manager == null) {
            synchronized (ModuleManager.class) {
                manager = instance;
                if (manager == null) {
                    instance = (manager = new ModuleManager(context.getApplicationContext()));
                }
            }
        }
        return manager;
    }

    /**
     * Handed to modules when their objects are created; it starts empty, in which case modules
     * receive a null themed context.
     */
    public volatile WeakReference<Context> themedContext = new WeakReference(null);

    public static volatile ModuleManager instance;

    private ModuleManager(Context appContext) {
        this.appContext = appContext;
        try {
            PackageManager packageManager = appContext.getPackageManager();
            // GET_META_DATA makes the returned info carry the manifest meta-data bundle.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.appContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo == null ? null : applicationInfo.metaData;
            if (metaData != null) {
                Preconditions.beginTrace("ModuleManager.init");
                // One builder serves every entry and is reset before each definition is filled.
                ModuleDefBuilder moduleDefBuilder = new ModuleDefBuilder();
                // Each "module:<interface>" entry names either a module class or an xml module def.
                for (String prefix : metaData.keySet()) {
                    // Keys without the prefix are logged at debug level and skipped.
                    if (!prefix.startsWith("module:")) {
                        Logger.debug("ModuleManager", "Unexpected key '%s' does not match '%s'", new Object[] { prefix, "module:" });
                    } else {
                        try {
                            // Logging only; a value that is not a string makes getString below
                            // return null, and the entry is then rejected.
                            Logger.debug("ModuleManager", "Key '%s' has value '%s'", new Object[] { prefix, metaData.getCharSequence(prefix) });
                        } catch (ClassCastException e) {
                            Logger.debug("ModuleManager", e, "Key '%s' does not have a CharSequence value", new Object[] { prefix });
                        }
                        String interfaceName = prefix.substring("module:".length());
                        // The text after the prefix must name a loadable interface that extends
                        // ISearchExtension.
                        Class<?> interfaceClass = ContentObservers.loadClass(this.appContext.getClassLoader(), interfaceName);
                        if (interfaceClass == null) {
                            Logger.error("ModuleManager", "Failed to create module interface '%s'", new Object[] { interfaceName });
                        } else if (!ISearchExtension.class.isAssignableFrom(interfaceClass)) {
                            Logger.warn("ModuleManager", "Interface class %s is not an IModule", new Object[] { interfaceClass.getName() });
                        } else {
                            String moduleClassOrXmlPath = metaData.getString(prefix);
                            if (moduleClassOrXmlPath == null) {
                                Logger.error("ModuleManager", "Failed to retrieve module def from metadata for interface %s.", new Object[] { interfaceName });
                            } else {
                                ModuleDef moduleDef = null;
                                ClassLoader classLoader = this.appContext.getClassLoader();
                                // A value containing "/xml/" after its first character is treated
                                // as a resource path; anything else is treated as a class name.
                                int xmlIndex = moduleClassOrXmlPath.indexOf("/xml/");
                                if (xmlIndex > 0) {
                                    // The text between "/xml/" and ".xml" is looked up as an xml
                                    // resource name, e.g. "res/xml/foo_module.xml" gives
                                    // "foo_module".
                                    String path = moduleClassOrXmlPath.substring(xmlIndex + "/xml/".length(), moduleClassOrXmlPath.indexOf(".xml"));
                                    int moduleDefResId = ResourceIds.getInstance(this.appContext).getIdentifier(path, "xml");
                                    if (moduleDefResId == 0) {
                                        Object[] logArgs = { interfaceName, moduleClassOrXmlPath };
                                        Logger.logDetails();
                                    } else {
                                        moduleDef = loadModuleDef(moduleDefBuilder, moduleDefResId);
                                        // A definition whose factory class cannot be loaded is
                                        // discarded.
                                        if (ContentObservers.loadClass(classLoader, moduleDef.factoryClass) == null) {
                                            Object[] logArgs = { interfaceName, moduleClassOrXmlPath };
                                            Logger.logDetails();
                                            moduleDef = null;
                                        }
                                    }
                                } else {
                                    if (ContentObservers.loadClass(classLoader, moduleClassOrXmlPath) == null) {
                                        Object[] logArgs = { interfaceName, moduleClassOrXmlPath };
                                        Logger.logDetails();
                                    } else {
                                        // A bare class name gets a definition with only the class
                                        // set and everything else at reset defaults, so no
                                        // dependency gates apply to it.
                                        ModuleDefBuilder classOnlyBuilder = moduleDefBuilder.reset();
                                        classOnlyBuilder.moduleClass = moduleClassOrXmlPath;
                                        moduleDef = classOnlyBuilder.build();
                                    }
                                }
                                if (moduleDef == null) {
                                    Logger.error("ModuleManager", "Failed to create module def '%s'", new Object[] { moduleClassOrXmlPath });
                                } else {
                                    // A nonzero property id must pass the system property check;
                                    // zero skips the check.
                                    boolean passesSysProp = (moduleDef.getSystemProperty() == 0) || (ContentObservers.checkSystemProperty(this.appContext, moduleDef.getSystemProperty(), true));

                                    if (!passesSysProp) {
                                        Logger.error("ModuleManager", "%s is forbidden by system_property", new Object[] { interfaceClass.getName() });
                                    } else {
                                        int minApiLevel = (moduleDef.initDependencies == null) ? 0 : moduleDef.initDependencies.minApiLevel;
                                        // Modules that require a newer API level than the device
                                        // are skipped.
                                        if (minApiLevel > Build.VERSION.SDK_INT) {
                                            Logger.error("ModuleManager", "%s is forbidden by min_api_level", new Object[] { interfaceClass.getName() });
                                        } else {
                                            Class<?> moduleClass = ContentObservers.loadClass(this.appContext.getClassLoader(), moduleDef.factoryClass);
                                            if (moduleClass == null) {
                                                Logger.error("ModuleManager", "Failed to load module factory class %s", new Object[] { moduleDef.factoryClass });
                                            } else {
                                                // For a factory, the class checked against the
                                                // interface is the one the factory reports, not the
                                                // factory itself; the factory is instantiated here
                                                // only to ask for that class.
                                                boolean isFactory = ModuleFactory.class.isAssignableFrom(moduleClass);
                                                if (isFactory) {
                                                    ModuleFactory factory = (ModuleFactory)ContentObservers.newInstance(this.appContext.getClassLoader(), moduleDef.factoryClass, new Object[0]);
                                                    if (factory == null) {
                                                        Logger.error("ModuleManager", "Failed to instantiate module factory class %s", new Object[] { moduleDef.factoryClass });
                                                        // Moves on to the next meta-data key, skipping this
                                                        // module.
                                                        continue;
                                                    } else {
                                                        moduleClass = factory.getModuleClass();
                                                    }
                                                }
                                                if (!interfaceClass.isAssignableFrom(moduleClass)) {
                                                    Logger.warn("ModuleManager", "Module class %s is not a %s", new Object[] { moduleClass
                                                            .getName(), interfaceClass.getName() });
                                                } else {
                                                    // The holder stores the concrete module class and
                                                    // whether objects must come from the factory.
                                                    ModuleHolder moduleHolder = new ModuleHolder(moduleDef, moduleClass
                                                            .asSubclass(ISearchExtension.class), isFactory);

                                                    ModuleListener moduleListener = new ModuleListener(interfaceClass.asSubclass(ISearchExtension.class), moduleHolder);

                                                    this.moduleListeners.add(moduleListener);
                                                    ModuleDef def = moduleListener.moduleHolder.def;
                                                    // Without a flag id, the flag condition counts as
                                                    // met; otherwise the current flag value is read and
                                                    // the listener subscribes to flag changes.
                                                    if (def.getPhenotypeId() == 0) {
                                                        moduleListener.enabledByFlag = true;
                                                    } else {
                                                        moduleListener.enabledByFlag = ModuleListener.isEnabledByDef(def);
                                                        FeatureFlags.flags.register(def.getPhenotypeId(), moduleListener);
                                                    }
                                                    def = moduleListener.moduleHolder.def;
                                                    String preferenceKey = (def.initDependencies != null) ? def.initDependencies.preferenceKey : null;
                                                    // Without a preference key, the preference condition
                                                    // counts as met; otherwise the stored boolean,
                                                    // default false, is read and then watched.
                                                    if (preferenceKey == null) {
                                                        moduleListener.prefEnabled = true;
                                                    } else {
                                                        moduleListener.prefEnabled = moduleListener.preferences.getBoolean(preferenceKey, false);
                                                        moduleListener.preferences.register(moduleListener, preferenceKey);
                                                    }

                                                    // Both conditions are set before this registration,
                                                    // so availability computed from a readiness callback
                                                    // already reflects them.
                                                    moduleListener.register(ExecutorProvider.INSTANCE.executor);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Preconditions.endTrace();
            }
            return;
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find the app's own package is treated as fatal.
            throw new RuntimeException(e);
        }
    }

    /**
     * Holds every listener created in the constructor.
     */
    public final List<ModuleListener> moduleListeners = new ArrayList();

    /**
     * Contains only currently available modules, keyed by the interface from the meta-data key; a
     * concurrent map lets lookups run while listeners change it.
     */
    public final Map<Class<? extends ISearchExtension>, ModuleHolder> moduleHolders = new ConcurrentHashMap();

    public final Context appContext;

    /**
     * Releases the object but keeps the holder, so the next getModule creates a fresh object.
     */
    public final void unloadModule(Class<? extends ISearchExtension> moduleInterface) {
        ModuleHolder holder = (ModuleHolder)this.moduleHolders.get(moduleInterface);
        if (holder != null) {
            holder.unloadModuleObject();
        }
    }

    /**
     * Resets the builder, parses the resource with it and builds the definition; parse errors
     * become unchecked exceptions that abort the constructor.
     */
    private ModuleDef loadModuleDef(ModuleDefBuilder moduleDefBuilder, int moduleDefResId) {
        XmlReader reader = XmlReader.open(this.appContext, moduleDefResId);
        moduleDefBuilder.reset();
        try {
            reader.parse(new ModuleDefParser(moduleDefBuilder));
        } catch (XmlPullParserException|IOException e) {
            throw new RuntimeException(e);
        } finally {
            reader.close();
        }
        return moduleDefBuilder.build();
    }

    final <T extends ISearchExtension> T getModuleObject(Class<T> moduleInterface, ModuleHolder moduleHolder) {
        // The themed context may already have been collected, in which case null is passed on.
        Context themedContext = (Context)this.themedContext.get();
        return moduleHolder.loadModuleObject(this.appContext, themedContext, moduleInterface);
    }

    /**
     * True when the class is assignable to every given interface, stopping at the first mismatch;
     * an empty list therefore matches any class.
     */
    public static boolean implementsAll(Class<? extends ISearchExtension> moduleInterface, Class... otherInterfaces) {
        boolean match = false;
        for (Class<?> allInterface : otherInterfaces) {
            if (!allInterface.isAssignableFrom(moduleInterface)) {
                return match;
            }
        }
        match = true;
        return match;
    }

    /**
     * Tracks one module's three availability conditions and publishes each change of the combined
     * value into moduleHolders.
     */
    final class ModuleListener
            extends ComponentReadiness.ReadinessListener
            implements SharedPreferences.OnSharedPreferenceChangeListener, DlamListener {
        public final Class<? extends ISearchExtension> moduleInterface;
        public final ModuleHolder moduleHolder;

        /**
         * Set by the readiness callbacks onReady and onNotReady.
         */
        public volatile boolean started;

        public volatile boolean enabledByFlag;

        public volatile boolean prefEnabled;

        public volatile boolean available;

        public final PreferenceStore preferences;

        public ModuleListener(Class<? extends ISearchExtension> moduleInterface, ModuleHolder moduleHolder) {
            super(moduleHolder.def.getArgs());
            Logger.debug("ModuleManager", "Adding %s NotificationListener for module %s", new Object[] { Arrays
                    .toString(moduleHolder.def.getArgs()), moduleHolder.def.factoryClass });

            this.moduleHolder = moduleHolder;
            this.moduleInterface = moduleInterface;
            this.preferences = PreferenceStore.get(ModuleManager.this.appContext);
        }

        static boolean isEnabledByDef(ModuleDef def) {
            int flagId = def.getPhenotypeId();
            return FeatureFlags.flags.isEnabled(flagId);
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sp, String key) {
            // Each notification re-reads the boolean under the reported key, default false, then
            // recomputes availability.
            this.prefEnabled = this.preferences.getBoolean(key, false);
            Object[] logArgs = { Boolean.valueOf(this.prefEnabled) };
            Logger.logDetails();
            updateAvailability();
        }

        @Override
        public final void onFlagsChanged(Set<Integer> flagsChanged) {
            // Any flag change re-reads this module's flag, whichever flags actually changed.
            this.enabledByFlag = isEnabledByDef(this.moduleHolder.def);
            Object[] logArgs = { Boolean.valueOf(this.enabledByFlag) };
            Logger.logDetails();
            updateAvailability();
        }

        @Override
        public final void onReady() {
            this.started = true;
            Object[] logArgs = { Boolean.valueOf(this.started) };
            Logger.logDetails();
            updateAvailability();
        }

        @Override
        public final void onNotReady() {
            this.started = false;
            Object[] logArgs = { Boolean.valueOf(this.started) };
            Logger.logDetails();
            updateAvailability();
        }

        // A module is available only while it is ready and enabled by both preference and flag.
        private synchronized void updateAvailability() {
            // Synchronized so concurrent callbacks apply transitions one at a time, and work is
            // done only when the combined value flips. For example, with the module started and
            // the preference enabled, turning the flag off moves availability from true to false,
            // so the holder is removed and the object released.
            boolean isAvailableOld = this.available;
            boolean isAvailableNew = this.started && this.prefEnabled && this.enabledByFlag;
            this.available = isAvailableNew;
            if (isAvailableOld != isAvailableNew) {
                if (isAvailableNew) {
                    ModuleDef moduleDef = this.moduleHolder.def;
                    ModuleManager.this.moduleHolders.put(this.moduleInterface, this.moduleHolder);
                    // Only AUTO creates the object immediately; ON_DEMAND leaves creation to
                    // getModule.
                    switch (moduleDef.startStrategy) {
                        default:
                            break;
                        case AUTO:
                            ModuleManager.this.getModuleObject(this.moduleInterface, this.moduleHolder);
                            break;
                    }
                    Logger.debug("ModuleManager", "%s changed to available", new Object[] { this.moduleInterface.getName() });
                    // Subscribers receive a snapshot of all currently available interfaces.
                    ModuleEvents.publish(ImmutableList.copyOf(ModuleManager.this.moduleHolders.keySet()));
                } else {
                    // The holder is removed before the object is released. An event is published
                    // only if a holder was actually present.
                    ModuleHolder holder = ModuleManager.this.moduleHolders.remove(this.moduleInterface);
                    this.moduleHolder.unloadModuleObject();
                    if (holder != null) {
                        Logger.debug("ModuleManager", "%s changed to unavailable", new Object[] { this.moduleInterface.getName() });
                        ModuleEvents.publish(ImmutableList.copyOf(ModuleManager.this.moduleHolders.keySet()));
                    }
                }
            }
        }
    }

    /**
     * Creates the object on first use; returns null with a warning when the module is unavailable,
     * and null when creation fails.
     */
    public final <T extends ISearchExtension> T getModule(Class<T> type) {
        ModuleHolder moduleHolder = (ModuleHolder)this.moduleHolders.get(type);
        ISearchExtension module = null;
        if (moduleHolder == null) {
            Logger.warn("ModuleManager", "Module object of interface %s is not available", new Object[] { type.getName() });
        } else {
            module = getModuleObject(type, moduleHolder);
        }
        return (T)module;
    }

    /**
     * Only available modules report a definition.
     */
    public final ModuleDef getModuleDef(Class<? extends ISearchExtension> moduleInterface) {
        ModuleHolder holder = (ModuleHolder)this.moduleHolders.get(moduleInterface);
        return holder != null ? holder.def : null;
    }

    /**
     * Unlike getModule, this never creates the object; it returns null until an earlier load has
     * created one.
     */
    public final <T extends ISearchExtension> T requireModule(Class<T> type) {
        ModuleHolder moduleHolder = (ModuleHolder)this.moduleHolders.get(type);
        ISearchExtension module = null;
        if (moduleHolder == null) {
            Object[] logArgs = { type.getCanonicalName() };
            Logger.debug("ModuleManager", "The module object %s has not been created.", logArgs);
        } else {
            module = type.cast(moduleHolder.getModuleObject());
        }
        return (T)module;
    }

    /**
     * Filters available modules by the holder's stored module class but returns the map keys,
     * which are the meta-data interfaces.
     */
    public final List<Class<? extends ISearchExtension>> getModulesOfType(Class... interfaces) {
        ArrayList<Class<? extends ISearchExtension>> modules = new ArrayList();
        for (Map.Entry<Class<? extends ISearchExtension>, ModuleHolder> moduleHolderEntry : this.moduleHolders.entrySet()) {
            Class<? extends ISearchExtension> moduleInterface = ((ModuleHolder)moduleHolderEntry.getValue()).moduleInterface;
            if (implementsAll(moduleInterface, interfaces)) {
                modules.add((Class)moduleHolderEntry.getKey());
            }
        }
        return modules;
    }

    /**
     * Owns at most one live object per module; every access to it goes through synchronized
     * methods.
     */
    public static final class ModuleHolder {
        public final ModuleDef def;

        public final Class<? extends ISearchExtension> moduleInterface;
        /**
         * Null while no object exists, including after a failed creation or an unload.
         */
        public volatile ISearchExtension moduleObject;
        public final boolean isFactory;

        ModuleHolder(ModuleDef def, Class<? extends ISearchExtension> moduleInterface, boolean isFactory) {
            this.def = def;
            this.moduleInterface = moduleInterface;
            this.isFactory = isFactory;
        }

        final synchronized ISearchExtension getModuleObject() {
            return this.moduleObject;
        }

        /**
         * Creation runs under the holder lock, so concurrent callers share one object; a failed
         * creation leaves the field null, and the next call tries again.
         */
        final synchronized <T extends ISearchExtension> T loadModuleObject(Context appContext, Context themedContext, Class<T> type) {
            if (this.moduleObject == null) {
                this.moduleObject = instantiateModule(appContext, themedContext, type);
            }
            return (T)((this.moduleObject == null) ? null : (ISearchExtension)type.cast(this.moduleObject));
        }

        private <T extends ISearchExtension> ISearchExtension instantiateModule(Context appContext, Context themedContext, Class<T> type) {
            // With the debug check enabled, openable modules must receive a themed context.
            if (DebugFlags.checkThemedContext && themedContext == null && IOpenableExtension.class
                    .isAssignableFrom(this.moduleInterface)) {
                throw new RuntimeException(String.format("Themed context should not be null at opening %s", new Object[] { this.moduleInterface
                        .getName() }));
            }
            Logger.debug("ModuleManager", "Module object of interface %s loaded.", new Object[] { this.moduleInterface.getName() });

            ISearchExtension module = null;
            // Non-factory modules are built from the stored class's no-arg constructor; any
            // failure is rethrown unchecked.
            if (!this.isFactory) {
                try {
                    module = (ISearchExtension)this.moduleInterface.newInstance();
                } catch (Throwable e) {
                    throw new RuntimeException(e);
                }
            } else {
                // A factory module re-creates the factory from the definition's class on every
                // creation and asks it for the module.
                Object moduleClassObject = ContentObservers.newInstance(appContext.getClassLoader(), this.def.factoryClass, new Object[0]);
                if (moduleClassObject == null) {
                    Logger.warn("ModuleManager", "Failed to instantiate module class %s", new Object[] { this.def.factoryClass });
                    return null;
                }
                if (!(moduleClassObject instanceof ModuleFactory)) {
                    Logger.warn("ModuleManager", "Instantiation of module class %s expected to be a factory subclass but was not.", new Object[] { this.def.factoryClass });

                    return null;
                }
                module = ((ModuleFactory)moduleClassObject).createModule();
            }
            if (module != null) {
                // The module is attached before the type check, so a mismatching module is
                // released again below.
                module.attach(appContext, themedContext, this.def);
            }
            if (module != null && !type.isAssignableFrom(module.getClass())) {
                Logger.warn("ModuleManager", "Module object [class: %s] does not implement interface %s", new Object[] { module.getClass(), type });

                module.release();
                module = null;
            }
            return module;
        }

        /**
         * Releases and clears the object; a later load builds a new one.
         */
        final synchronized void unloadModuleObject() {
            if (this.moduleObject != null) {
                this.moduleObject.release();
                this.moduleObject = null;
            }
        }
    }
}
