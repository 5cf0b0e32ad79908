/*
 * Rewrites stored preferences in place for migrations. Every method takes an optional key and acts
 * only when it is present and stored; otherwise it returns ABSENT and changes nothing. On success
 * it returns the key that now holds the value. One step's result can therefore feed the next, and
 * a missing preference makes the rest of such a chain do nothing.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Map;

/**
 * Helper for migrating stored preference values between keys and value formats.
 */
public final class ResourcePreferenceEditor {
  public final Resources resources;
  public final PreferenceStore preferences;

  public ResourcePreferenceEditor(Resources resources, PreferenceStore preferences) {
    this.resources = Preconditions.checkNotNull(resources);
    this.preferences = Preconditions.checkNotNull(preferences);
  }

  public final Optional<String> migrateFromResource(Optional<String> from, int toResourceId) {
    // Moves the value to the key named by the resource and drops the old key. When both names
    // match, the value is left alone and that same key is returned.
    if (from.isPresent() && preferences.contains(from.get())) {
      String destination = resources.getString(toResourceId);
      if (!destination.equals(from.get())) {
        preferences.put(destination, preferences.getValue(from.get()));
        preferences.remove(from.get());
      }
      return Optional.of(destination);
    }
    return (Optional<String>) (Optional) Optionals.ABSENT;
  }

  public final Optional<String> copyFromResource(Optional<String> from, int toResourceId) {
    if (from.isPresent() && preferences.contains(from.get())) {
      String destination = resources.getString(toResourceId);
      // Works like migrateFromResource, but the old key keeps its value. A same-named destination
      // just gets its own value written back.
      preferences.put(destination, preferences.getValue(from.get()));
      return Optional.of(destination);
    }
    return (Optional<String>) (Optional) Optionals.ABSENT;
  }

  public final Optional<String> normalizeStringValue(Optional<String> key) {
    if (key.isPresent() && preferences.contains(key.get())) {
      // Rewrites the value as its toString form under the same key, so an int 3 becomes the string
      // "3".
      preferences.putString(key.get(), preferences.getValue(key.get()).toString());
      return key;
    }
    return (Optional<String>) (Optional) Optionals.ABSENT;
  }

  public final Optional<String> mapStoredValue(Optional<String> key, Map<String, String> map,
      String defaultValue) {
    if (key.isPresent() && preferences.contains(key.get())) {
      String storedValue = preferences.getString(key.get(), "");
      // Values without a mapping become defaultValue. With map {a→b}, "a" becomes "b" and "c"
      // becomes defaultValue.
      String translatedValue = MoreObjects.firstNonNull(map.get(storedValue), defaultValue);
      preferences.putString(key.get(), translatedValue);
      return key;
    }
    return (Optional<String>) (Optional) Optionals.ABSENT;
  }

  public final Optional pickFromArray(Optional key, String[] values) {
    Preconditions.checkArgument(true);
    if (key.isPresent() && preferences.contains((String) key.get())) {
      // Maps a stored int from -10..10 onto indices 0..length-1 with integer division. With 5
      // values, 0 gives 10*4/20 = 2, -10 gives 0 and 10 gives 4. The chosen string then replaces
      // the int.
      int index = (preferences.getInt((String) key.get(), 0) + 10) * (values.length - 1) / 20;
      String selectedValue = values[Math.round(index)];
      preferences.putString((String) key.get(), selectedValue);
    } else {
      return Optionals.ABSENT;
    }
    return key;
  }

  public final Optional<String> scaleStoredValue(Optional<String> key, int intPrefMinValue,
      int intPrefMaxValue, int floatPrefMinValue, int floatPrefMaxValue, float scalingFactor) {
    // Both ranges must be non-empty and the scaling factor non-negative.
    Preconditions.checkArgument(intPrefMinValue < intPrefMaxValue);
    Preconditions.checkArgument(floatPrefMinValue < floatPrefMaxValue);
    Preconditions.checkArgument(scalingFactor >= 0.0);
    if (key.isPresent() && preferences.contains(key.get())) {
      int intValue = preferences.getInt(key.get(), 0);
      // Linear map from the int range onto the float range; the quotient is a float. With int
      // 0..100 and float 1..3, 50 gives 2, and 25 gives 1.5.
      float floatValue = (intValue - intPrefMinValue) * (floatPrefMaxValue - floatPrefMinValue)
          / (float) (intPrefMaxValue - intPrefMinValue) + floatPrefMinValue;
      // The result is stored as a float. For example, 50 on a 0..100 to 1..3 map with factor 1.5
      // gives 3.0.
      preferences.putFloat(key.get(), floatValue * scalingFactor);
    } else {
      return (Optional<String>) (Optional) Optionals.ABSENT;
    }
    return key;
  }
}
