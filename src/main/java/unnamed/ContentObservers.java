package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;

import java.lang.reflect.Constructor;

/**
 * Helpers the app's parts share: content observers, system properties named by string resources,
 * class loading by name, component state and thread checks.
 */
public final class ContentObservers {
  private ContentObservers() {}

  /** Nothing to prepare: these helpers hold no state. */
  public static void initialize() {}

  public static boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  /** Throws unless called on the main thread. */
  public static void checkMainThread() {
    if (!isMainThread()) {
      throw new IllegalStateException("Must be called on the main thread");
    }
  }

  // ---- content observers

  public static void register(Context context, Uri uri, boolean notifyForDescendants, ContentObserver observer) {
    context.getContentResolver().registerContentObserver(uri, notifyForDescendants, observer);
  }

  public static void registerContentObserver(Context context, Uri uri, boolean notifyForDescendants,
      ContentObserver observer) {
    register(context, uri, notifyForDescendants, observer);
  }

  public static void unregisterContentObserver(Context context, ContentObserver observer) {
    context.getContentResolver().unregisterContentObserver(observer);
  }

  // ---- contexts and components

  /** The device-protected storage context where the platform has one, else the context itself. */
  public static Context getDeviceProtectedContext(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !context.isDeviceProtectedStorage()) {
      return context.createDeviceProtectedStorageContext();
    }
    return context;
  }

  /** The context whose storage can be read before the user unlocks. */
  public static Context getStorageContext(Context context) {
    return getDeviceProtectedContext(context);
  }

  public static String getAuthority(Context context, String suffix) {
    return context.getPackageName() + suffix;
  }

  public static void setComponentEnabled(Context context, ComponentName component, boolean enabled,
      boolean killApp) {
    context.getPackageManager().setComponentEnabledSetting(component,
        enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        killApp ? 0 : PackageManager.DONT_KILL_APP);
  }

  /** Enables or disables the app's component of that class name. */
  public static void setComponentEnabled(Context context, String className, boolean enabled,
      boolean killApp) {
    setComponentEnabled(context, new ComponentName(context, className), enabled, killApp);
  }

  // ---- resources

  public static String getResourceName(Context context, int resId) {
    try {
      return context.getResources().getResourceName(resId);
    } catch (Resources.NotFoundException e) {
      return "0x" + Integer.toHexString(resId);
    }
  }

  /** The id of the resource that the given one finally refers to. */
  public static int resolveResourceId(Context context, int resId) {
    TypedValue value = new TypedValue();
    context.getResources().getValue(resId, value, true);
    return value.resourceId != 0 ? value.resourceId : resId;
  }

  // ---- system properties named by string resources

  /** The system property whose name is the string resource, or null when unset or empty. */
  public static String getSystemProperty(Context context, int nameResId) {
    return SystemPropertyReader.getString(context.getResources(), nameResId);
  }

  public static String getStringValue(Context context, int nameResId) {
    return getSystemProperty(context, nameResId);
  }

  /** The boolean system property named by the string resource, or the default when unset. */
  public static boolean getFlag(Context context, int nameResId, boolean defaultValue) {
    return SystemPropertyReader.getBoolean(context.getResources(), nameResId, defaultValue);
  }

  public static boolean checkSystemProperty(Context context, int nameResId, boolean defaultValue) {
    return getFlag(context, nameResId, defaultValue);
  }

  // ---- state changes

  public static boolean turnedOn(boolean before, boolean now) {
    return !before && now;
  }

  public static boolean turnedOff(boolean before, boolean now) {
    return before && !now;
  }

  // ---- classes by name

  /** The class of that name, or null (logged) when it cannot be loaded. */
  @SuppressWarnings("unchecked")
  public static <T> Class<T> loadClass(ClassLoader classLoader, String className) {
    if (TextUtils.isEmpty(className)) {
      return null;
    }
    try {
      return (Class<T>) Class.forName(className, false, classLoader);
    } catch (ClassNotFoundException | LinkageError e) {
      Logger.warn(e, "Cannot load class %s", className);
      return null;
    }
  }

  /**
   * A new instance of the named class, made with the constructor that takes the arguments, or
   * null (logged) when there is none or it fails.
   */
  public static Object newInstance(ClassLoader classLoader, String className, Object... args) {
    Class<?> cls = loadClass(classLoader, className);
    if (cls == null) {
      return null;
    }
    for (Constructor<?> constructor : cls.getDeclaredConstructors()) {
      if (accepts(constructor.getParameterTypes(), args)) {
        try {
          constructor.setAccessible(true);
          return constructor.newInstance(args);
        } catch (ReflectiveOperationException | RuntimeException e) {
          Logger.warn(e, "Cannot create %s", className);
          return null;
        }
      }
    }
    Logger.warn("No constructor of %s takes %d arguments", className, args.length);
    return null;
  }

  public static Object createInstance(ClassLoader classLoader, String className, Object... args) {
    return newInstance(classLoader, className, args);
  }

  private static boolean accepts(Class<?>[] types, Object[] args) {
    if (types.length != args.length) {
      return false;
    }
    for (int i = 0; i < types.length; i++) {
      Class<?> type = types[i].isPrimitive() ? boxed(types[i]) : types[i];
      if (args[i] == null ? types[i].isPrimitive() : !type.isInstance(args[i])) {
        return false;
      }
    }
    return true;
  }

  private static Class<?> boxed(Class<?> primitive) {
    if (primitive == int.class) return Integer.class;
    if (primitive == long.class) return Long.class;
    if (primitive == boolean.class) return Boolean.class;
    if (primitive == float.class) return Float.class;
    if (primitive == double.class) return Double.class;
    if (primitive == char.class) return Character.class;
    if (primitive == byte.class) return Byte.class;
    return Short.class;
  }
}
