/*
 * Read-only lookups over values filled in by ResourceValuesBuilder; each getter falls back to a
 * default, or 0, when the id is absent, and otherwise converts the stored value.
 */
package unnamed;

import android.util.TypedValue;

import java.util.Collections;
import java.util.Map;

/**
 * Values keyed by resource id, as given in an extra_values element or put by code.
 */
public final class ResourceValues {
  public final Map<Integer, TypedValue> values;

  ResourceValues(Map<Integer, TypedValue> values) {
    this.values = Collections.unmodifiableMap(values);
  }

  public static ResourceValuesBuilder builder() {
    return new ResourceValuesBuilder();
  }

  public final boolean getBoolean(int id, boolean defaultValue) {
    TypedValue value = values.get(id);
    if (value == null) {
      return defaultValue;
    }
    // A boolean resource is read from its data word; any other value is coerced to text, so only
    // "true" in any letter case gives true, and "yes" gives false.
    return value.type == TypedValue.TYPE_INT_BOOLEAN
        ? value.data != 0 : Boolean.parseBoolean(String.valueOf(value.coerceToString()));
  }

  public final int getInt(int id) {
    TypedValue value = values.get(id);
    if (value == null) {
      return 0;
    }
    // Integer-typed values give their data word; others are parsed from trimmed text, so " 12 "
    // gives 12, and text that is no number throws NumberFormatException.
    return value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT
        ? value.data : Integer.parseInt(String.valueOf(value.coerceToString()).trim());
  }

  public final CharSequence getString(int id, CharSequence defaultValue) {
    TypedValue value = values.get(id);
    return value == null ? defaultValue : value.coerceToString();
  }
}
