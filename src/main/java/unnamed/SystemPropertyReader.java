/*
 * Reads Android system properties whose names are held in string resources, reaching the
 * SystemProperties class by reflection. getString maps unset, empty or unreadable properties to
 * null, and the typed getters parse that string, falling back to the caller's default on null or
 * unparsable values.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;

import java.lang.reflect.Method;

/** Reads the system properties whose names are string resources. */
public final class SystemPropertyReader {
  private SystemPropertyReader() {}

  /** The property's value, or null when it is unset or empty or the name resource is 0. */
  public static String getString(Resources resources, int nameResId) {
    if (nameResId == 0) {
      return null;
    }
    String name = resources.getString(nameResId);
    try {
      // Looked up on every call; a reflection failure is logged and treated like an unset
      // property.
      Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
      String value = (String) get.invoke(null, name);
      return TextUtils.isEmpty(value) ? null : value;
    } catch (ReflectiveOperationException e) {
      Logger.warn(e, "Cannot read system property %s", name);
      return null;
    }
  }

  public static boolean getBoolean(Resources resources, int nameResId, boolean defaultValue) {
    String value = getString(resources, nameResId);
    // parseBoolean is true only for "true" in any letter case, so another set value such as "1"
    // gives false, not the default.
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }

  public static int getInt(Resources resources, int nameResId, int defaultValue) {
    String value = getString(resources, nameResId);
    try {
      // decode accepts sign, hex and octal prefixes: "0x10" gives 16 and "010" gives 8.
      return value == null ? defaultValue : Integer.decode(value.trim());
    } catch (NumberFormatException e) {
      Logger.warn(e, "System property %s is not an int", value);
      return defaultValue;
    }
  }

  public static float getFloat(Resources resources, int nameResId, float defaultValue) {
    String value = getString(resources, nameResId);
    try {
      return value == null ? defaultValue : Float.parseFloat(value.trim());
    } catch (NumberFormatException e) {
      Logger.warn(e, "System property %s is not a float", value);
      return defaultValue;
    }
  }
}
