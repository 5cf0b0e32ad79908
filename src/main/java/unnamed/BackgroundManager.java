package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.apps.inputmethod.libs.framework.module.IModule;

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

  public IModule getLoadedModule(Class<?> moduleClass) {
    return loadedModules.get(moduleClass);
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

  private String getImplementationName(Class<?> moduleClass) {
    Bundle metaData = getMetaData();
    return metaData == null ? null : metaData.getString("module:" + moduleClass.getName());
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
