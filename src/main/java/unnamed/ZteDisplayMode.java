/*
 * Reads a display mode by reflection on a vendor manager class and falls back to mode 1.
 * getInstance builds one shared instance under double-checked locking. If the class or its methods
 * cannot be found or called, the instance keeps null fields, and every getCurrentMode call returns
 * 1 without retrying the lookup.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads the current display mode from ZTE's DisplayModeManager through
 * reflection. Mode one is used when the manager is not available.
 */
public final class ZteDisplayMode {
  /**
   * Volatile, so a thread that skips the lock sees a fully built instance.
   */
  public static volatile ZteDisplayMode instance;
  public final Object manager;
  public final Method getModeMethod;

  public static ZteDisplayMode getInstance(Context context) {
    if (instance == null) {
      synchronized (ZteDisplayMode.class) {
        if (instance == null) {
          // The first caller's context is the one passed to the manager.
          instance = loadManager(context, "com.zte.dualLcdManager.DisplayModeManager");
        }
      }
    }
    return instance;
  }

  /**
   * A helper method that may return an empty ZteDisplayMode instance.
   */
  private static ZteDisplayMode loadManager(Context context, String className) {
    try {
      Class<?> cls = Class.forName(className);
      Method getIns = cls.getMethod("getInstance", Context.class);
      Method getMode = cls.getMethod("getCurrentMode");
      Object manager = getIns.invoke(null, context);
      return new ZteDisplayMode(manager, getMode);
    } catch (ClassNotFoundException
        | NoSuchMethodException
        | IllegalAccessException
        | InvocationTargetException e) {
      KeyboardLogger.logStackTrace();
      return new ZteDisplayMode(null, null);
    }
  }

  private ZteDisplayMode(Object manager, Method getModeMethod) {
    this.manager = manager;
    this.getModeMethod = getModeMethod;
  }

  public final int getCurrentMode() {
    int mode = MODE_ONE;
    if (manager != null && getModeMethod != null) {
      Object modeObj;
      try {
        // A failed call is logged and gives 1; a result that is not an Integer is logged as a
        // warning and also gives 1.
        modeObj = getModeMethod.invoke(manager);
      } catch (IllegalAccessException | InvocationTargetException e) {
        KeyboardLogger.logError("Error while calling DisplayModeManager.getCurrentMode", e);
        return mode;
      }
      // Expecting this to be Integer.
      if (modeObj instanceof Integer) {
        mode = (int) modeObj;
      } else {
        KeyboardLogger.logWarning("DisplayModeManager.getCurrentMode() did not return int");
      }
    }
    return mode;
  }

  private static final int MODE_ONE = 1;
}
