package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.libs.framework.module.IModule;
import com.google.android.apps.inputmethod.libs.framework.module.ModuleDef;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the modules of the service while it runs. A module is asked for by its interface; the
 * class that implements it is named by the application meta-data {@code module:<interface>}, or
 * is the class asked for when that is concrete. {@link #stop} lets all loaded modules go.
 */
public final class BackgroundManager {
  private static BackgroundManager instance;

  public final Map<Class<?>, IModule> loadedModules = new ConcurrentHashMap<>();
  public final Map<Class<?>, ModuleDef> moduleDefs = new ConcurrentHashMap<>();
  public Context context;
  public boolean started;

  public static synchronized BackgroundManager getInstance(Context context) {
    if (instance == null) {
      instance = new BackgroundManager();
      instance.context = context.getApplicationContext();
    }
    return instance;
  }

  public void start(Context context) {
    this.context = context.getApplicationContext();
    started = true;
  }

  public void stop() {
    started = false;
    for (IModule module : loadedModules.values()) {
      module.release();
    }
    loadedModules.clear();
  }

  /**
   * The loaded module of the class: one this manager made, else the one the app's
   * {@link ModuleManager} made for the same interface (the emoji hook asks it for its module).
   */
  @SuppressWarnings("unchecked")
  public IModule getLoadedModule(Class<?> moduleClass) {
    IModule module = loadedModules.get(moduleClass);
    if (module == null && ISearchExtension.class.isAssignableFrom(moduleClass)) {
      ISearchExtension shared = ModuleManager.getInstance(context)
          .requireModule((Class<? extends ISearchExtension>) moduleClass);
      module = shared instanceof IModule ? (IModule) shared : null;
    }
    return module;
  }

  /** Returns the loaded module for the class, loading it first; null when it cannot be made. */
  public IModule loadModule(Class<?> moduleClass) {
    IModule module = loadedModules.get(moduleClass);
    if (module != null) {
      return module;
    }
    try {
      Class<?> implementation = moduleClass;
      String className = getImplementationName(moduleClass);
      if (className != null) {
        implementation = Class.forName(className, true, moduleClass.getClassLoader());
      }
      module = (IModule) implementation.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException | ClassCastException e) {
      Logger.logError("BackgroundManager", "Cannot load module %s", moduleClass.getName(), e);
      return null;
    }
    module.attach(context, context, null);
    loadedModules.put(moduleClass, module);
    return module;
  }

  public void unloadModule(Class<?> moduleClass) {
    IModule module = loadedModules.remove(moduleClass);
    if (module != null) {
      module.release();
    }
  }

  /** The module interfaces the manifest declares that extend all the given interfaces. */
  @SuppressWarnings("unchecked")
  public List<Class<? extends IModule>> getModuleClasses(Class<?>... interfaces) {
    List<Class<? extends IModule>> classes = new ArrayList<>();
    Bundle metaData = getMetaData();
    if (metaData == null) {
      return classes;
    }
    for (String key : metaData.keySet()) {
      if (!key.startsWith("module:")) {
        continue;
      }
      Class<?> moduleClass;
      try {
        moduleClass = Class.forName(key.substring("module:".length()), false,
            context.getClassLoader());
      } catch (ClassNotFoundException e) {
        Logger.warn("BackgroundManager", "Unknown module %s", key);
        continue;
      }
      boolean matches = IModule.class.isAssignableFrom(moduleClass);
      for (Class<?> type : interfaces) {
        matches &= type.isAssignableFrom(moduleClass);
      }
      if (matches) {
        classes.add((Class<? extends IModule>) moduleClass);
      }
    }
    return classes;
  }

  /**
   * The definition of a declared module: its meta-data names either an xml resource holding a
   * {@code <module>} element, or the class that implements it. Null when it is not declared.
   */
  public ModuleDef getModuleDef(Class<?> moduleClass) {
    ModuleDef def = moduleDefs.get(moduleClass);
    if (def != null) {
      return def;
    }
    Bundle metaData = getMetaData();
    Object value = metaData == null ? null : metaData.get("module:" + moduleClass.getName());
    if (value == null) {
      return null;
    }
    int xmlResId = 0;
    if (value instanceof Integer) {
      xmlResId = (Integer) value;
    } else if (value.toString().endsWith(".xml")) {
      String name = value.toString();
      name = name.substring(name.lastIndexOf('/') + 1, name.length() - ".xml".length());
      xmlResId = context.getResources().getIdentifier(name, "xml", context.getPackageName());
    }
    ModuleDef.ModuleBuilder builder = new ModuleDef.ModuleBuilder();
    builder.clearFields();
    if (xmlResId == 0) {
      builder.className = value.toString();
    } else {
      SimpleXmlParser parser = SimpleXmlParser.open(context, xmlResId);
      try {
        int type = parser.getParser().getEventType();
        while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
          type = parser.getParser().next();
        }
        builder.parseModuleElement(parser);
      } catch (Exception e) {
        Logger.logError("BackgroundManager", "Cannot read module %s", moduleClass.getName(), e);
        return null;
      } finally {
        parser.close();
      }
    }
    def = builder.buildModuleDef();
    moduleDefs.put(moduleClass, def);
    return def;
  }

  private String getImplementationName(Class<?> moduleClass) {
    ModuleDef def = getModuleDef(moduleClass);
    return def == null ? null : def.className;
  }

  private Bundle getMetaData() {
    try {
      ApplicationInfo info = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      return info.metaData;
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
}
