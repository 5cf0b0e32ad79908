package unnamed;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Map;
import java.util.regex.PatternSyntaxException;

/**
 * Copies preference default values from resources into a {@link PreferenceWriter}, applying
 * device-specific overrides and system property overrides.
 */
public final class PreferenceLoader {
    /**
     * valueTypeId(String) maps names only to the first four IDs. hex_string_type has no name there
     * and must be passed directly.
     */
    public static final int[] valueTypeIds = {
        R.string.boolean_type,
        R.string.integer_type,
        R.string.fraction_type,
        R.string.string_type,
        R.string.hex_string_type,
    };

    /**
     * Computes the value type ID in the preferences.xml.
     *
     * @param value One of "bool", "integer", "fraction", or "string".
     * @return A value type ID.
     * @throws IllegalArgumentException if value is illegal one.
     */
    static int valueTypeId(String value) {
        final int id;
        // A null value throws NullPointerException from the switch. Any other unknown name throws
        // IllegalArgumentException.
        switch (value) {
            case "bool":
                id = R.string.boolean_type;
                break;
            case "integer":
                id = R.string.integer_type;
                break;
            case "fraction":
                id = R.string.fraction_type;
                break;
            case "string":
                id = R.string.string_type;
                break;
            default:
                throw new IllegalArgumentException("Illegal value type: " + value);
        }
        return id;
    }

    public final Resources resources;

    public PreferenceLoader(Resources resources) {
        this.resources = resources;
    }

    /**
     * Copies a preference default value from the resources to preference value pool, letting a
     * system property override it.
     *
     * @param dest Where to write preference values.
     * @param key The resource ID for the preference id.
     * @param overrideKey The resource ID of the system property key that overrides the default value.
     * @param defaultValueType The type ID in {@code valueTypeIds}.
     * @param defaultValue The resource ID of the default value in resources.
     */
    final void copyDefaultValueWithOverride(
            PreferenceWriter dest,
            int key,
            int overrideKey,
            int defaultValueType,
            int defaultValue) {
        Object[] info = new Object[1];
        // An existing value always wins, so defaults and overrides never overwrite stored
        // preferences.
        if (dest.hasValue(key)) {
            info[0] = resources.getString(key);
            Logger.debug();
            return;
        }

        // For the hex type, defaultValue is used as the int value itself, not as a resource ID.
        if (defaultValueType == R.string.hex_string_type) {
            int resIdValue =
                    SystemPropertyReader.getInt(
                            resources,
                            overrideKey,
                            defaultValue);
            dest.putInt(key, resIdValue);
        } else if (defaultValueType == R.string.boolean_type) {
            boolean boolValue =
                    SystemPropertyReader.getBoolean(
                            resources,
                            overrideKey,
                            resources.getBoolean(defaultValue));
            dest.putBoolean(key, boolValue);
        } else if (defaultValueType == R.string.integer_type) {
            int integerValue =
                    SystemPropertyReader.getInt(
                            resources,
                            overrideKey,
                            resources.getInteger(defaultValue));
            dest.putInt(key, integerValue);
        } else if (defaultValueType == R.string.fraction_type) {
            float floatValue =
                    SystemPropertyReader.getFloat(
                            resources,
                            overrideKey,
                            resources.getFraction(defaultValue, 1, 1));
            dest.putFloat(key, floatValue);
        } else if (defaultValueType == R.string.string_type) {
            String stringValue = SystemPropertyReader.getString(resources, overrideKey);
            // A null string means no system property override was found.
            if (stringValue == null) {
                stringValue = resources.getString(defaultValue);
            }
            dest.putString(key, stringValue);
        } else {
            // An unsupported type is only logged, and nothing is written for the key.
            Logger.error("Unsupported preference value type from system property: %s",
                    new Object[] {resources.getResourceTypeName(defaultValue)});
        }
    }

    /**
     * Copies a preference default value from the resources to preference value pool.
     *
     * @param dest Where to write preference values.
     * @param key The resource ID for the preference id.
     * @param valueTypeId The type ID in {@code valueTypeIds}.
     * @param value The resource ID of the value in resources.
     */
    final void copyDefaultValue(PreferenceWriter dest, int key, int valueTypeId, int value) {
        Object[] info = new Object[1];
        if (dest.hasValue(key)) {
            info[0] = resources.getString(key);
            Logger.debug();
            return;
        }

        // The int is stored as is, so the resource lookups below are skipped.
        if (valueTypeId == R.string.hex_string_type) {
            dest.putInt(key, value);
            return;
        }

        // An array resource is treated as a list of per-device override rules rather than a plain
        // value.
        String valueType = resources.getResourceTypeName(value);
        // Verbose logging only. It reads the resource but does not change what is stored.
        if (DebugFlags.VERBOSE) {
            String valueString;
            if ("array".equals(valueType)) {
                String[] valueArray = resources.getStringArray(value);
                StringBuilder sb = new StringBuilder();
                for (String item : valueArray) {
                    sb.append(item).append(";");
                }
                valueString = sb.toString();
            } else {
                valueString = resources.getString(value);
            }
            Object[] valueInfo = {valueString, resources.getString(key)};
            Logger.debug();
        }

        if ("array".equals(valueType)) {
            String value0 = getOverride(resources, value, null);
            // If no rule and no fallback match, or the value is empty, nothing is written and the
            // key stays unset.
            if (!TextUtils.isEmpty(value0)) {
                if (valueTypeId == R.string.boolean_type) {
                    // parseBoolean gives false for anything other than "true", ignoring case. The
                    // int and float parsers throw on malformed text.
                    dest.putBoolean(key, Boolean.parseBoolean(value0));
                } else if (valueTypeId == R.string.integer_type) {
                    dest.putInt(key, Integer.parseInt(value0));
                } else if (valueTypeId == R.string.fraction_type) {
                    dest.putFloat(key, Float.parseFloat(value0));
                } else if (valueTypeId == R.string.string_type) {
                    dest.putString(key, value0);
                } else {
                    // Unlike the non-array path below, which only logs, an unsupported type here
                    // throws.
                    throw new IllegalArgumentException("Unsupported value type " + resources.getResourceName(valueTypeId));
                }
            }
        } else if (valueTypeId == R.string.boolean_type) {
            dest.putBoolean(key, resources.getBoolean(value));
        } else if (valueTypeId == R.string.integer_type) {
            dest.putInt(key, resources.getInteger(value));
        } else if (valueTypeId == R.string.fraction_type) {
            dest.putFloat(key, resources.getFraction(value, 1, 1));
        } else if (valueTypeId == R.string.string_type) {
            dest.putString(key, resources.getString(value));
        } else {
            Logger.error("Unsupported preference value type: %s", new Object[] {valueType});
        }
    }

    /** Map containing information about the device */
    public static final Map<String, String> deviceProperties = new ArrayMap<>();
    static {
        // Only these four keys may appear in override patterns. Any other key is a syntax error.
        deviceProperties.put("HARDWARE", Build.HARDWARE);
        deviceProperties.put("MODEL", Build.MODEL);
        deviceProperties.put("BRAND", Build.BRAND);
        deviceProperties.put("MANUFACTURER", Build.MANUFACTURER);
    }

    /**
     * Returns defaults when no rule matches and no fallback rule exists.
     */
    public static String getOverride(Resources resources, int keyResId, String defaults) {
        String[] overridePatterns = resources.getStringArray(keyResId);
        String overrideValue = findMatchingOverride(deviceProperties, overridePatterns);
        if (overrideValue != null) {
            Object[] logInfo = new Object[] {resources.getResourceEntryName(keyResId),
                    deviceDescription, overrideValue};
            Logger.debug();
            return overrideValue;
        } else {
            return defaults;
        }
    }

    /**
     * Find the first override in {@code overridePatterns} that matches {@code deviceProperties} and
     * return the override value.
     *
     * <p>Each element in {@code overridePatterns} is one rule, consisting of a pattern and a value
     * separated by a comma. The pattern may be empty (if the element starts with the comma). This
     * specifies a fallback value for devices that don't pass any of the rules.
     *
     * <p>A pattern consists of a list of conditions separated by colons. Each condition is of the
     * form {@code key=regex} where key is a key in {@code deviceProperties}. A device passes the
     * condition if regex matches the value of key (using String#matches()). If there are multiple
     * conditions, a device must pass all conditions.
     *
     * <p>The returned value corresponds to the first rule (if any) that matches the device. If no
     * rules match, the first fallback value will be returned. If there are no fallback values
     * either, returns {@code null}.
     */
    private static String findMatchingOverride(
            Map<String, String> deviceProperties, String[] overridePatterns) {
        if (overridePatterns == null || deviceProperties == null) {
            return null;
        }
        String fallbackValue = null;
        String matchedValue = null;
        for (String rule : overridePatterns) {
            // The split happens at the first comma, so a pattern cannot contain a comma but the
            // value may. For example, "MODEL=Pixel.*,true" gives pattern "MODEL=Pixel.*" and value
            // "true".
            int commaIndex = rule.indexOf(',');
            if (commaIndex < 0) {
                Logger.error("Array element has no comma: %s", new Object[] {rule});
                if (DebugFlags.DEBUG) {
                    throw new RuntimeException("Device override pattern syntax error, array element has no comma");
                }
                // In production mode, we just ignore a syntax error.
                continue;
            }
            String pattern = rule.substring(0, commaIndex);
            if (pattern.isEmpty()) {
                Logger.info("Array element has no condition: %s", new Object[] {rule});
                // Only the first fallback is kept. Later rules with an empty pattern are ignored.
                if (fallbackValue == null) {
                    fallbackValue = rule.substring(commaIndex + 1);
                }
                continue;
            }
            try {
                // In debug builds the loop continues past a match so later rules are still
                // syntax-checked. The first match still wins, because matchedValue is set only
                // once.
                if (matchesPattern(deviceProperties, pattern) && (matchedValue == null)) {
                    matchedValue = rule.substring(commaIndex + 1);
                    if (!DebugFlags.DEBUG) {
                        break;
                    }
                }
            } catch (PreferenceSyntaxException e) {
                Logger.info("Syntax error, ignored, %s", new Object[] {e});
                if (DebugFlags.DEBUG) {
                    String errorMessage = String.valueOf(e);
                    throw new RuntimeException(new StringBuilder(41 + String.valueOf(
                            errorMessage).length() + String.valueOf(pattern).length()).append(
                            "Device override pattern syntax error: ").append(pattern).append(
                            " : ").append(errorMessage).toString());
                }
                // In production mode, just ignore.
            }
        }
        // A match beats the fallback even when the fallback rule is listed earlier.
        return (matchedValue != null) ? matchedValue : fallbackValue;
    }

    /**
     * Returns true if {@code deviceProperties} matches the pattern. Throws a syntax error if the
     * pattern is not correctly formed.
     */
    private static boolean matchesPattern(Map<String, String> deviceProperties,
            String pattern) throws PreferenceSyntaxException {
        // Conditions are split on ':', so a regex cannot contain a colon. For example,
        // "BRAND=google:MODEL=Pixel.*" requires both conditions. An empty condition, as in
        // "a=b::c=d", has no '=' and is a syntax error.
        String[] conditions = pattern.split(":");
        boolean result = true;
        for (String condition : conditions) {
            int equalIndex = condition.indexOf('=');
            if (equalIndex < 0) {
                throw new PreferenceSyntaxException("Pattern has no '='", pattern);
            }
            // The key ends at the first '=', so the regex may itself contain '='.
            String propertyValue = deviceProperties.get(condition.substring(0, equalIndex));
            String propertyRegex =
                    condition.substring(equalIndex + 1);
            if (propertyValue == null) {
                // Treat unknown property names as a syntax error
                throw new PreferenceSyntaxException("Unknown key", pattern);
            }
            try {
                // matches() must cover the whole value: "Pixel" does not match "Pixel 5", but
                // "Pixel.*" does.
                if (!propertyValue.matches(propertyRegex)) {
                    result = false;
                    // Debug builds evaluate every condition, so a malformed regex in a later
                    // condition is still reported.
                    if (!DebugFlags.DEBUG) {
                        break;
                    }
                }
            } catch (PatternSyntaxException e) {
                throw new PreferenceSyntaxException("Syntax error", pattern, e);
            }
        }
        return result;
    }

    /** A description of the device */
    public static final String deviceDescription;
    static {
        // This static block runs after the one that fills deviceProperties, since static
        // initializers run in textual order. Moved above it, the block would see an empty map.
        StringBuilder sb = new StringBuilder();
        for (String key : deviceProperties.keySet()) {
            if (sb.length() == 0) {
                sb.append("[");
            } else {
                sb.append(" ");
            }
            // This builds, for example, "[MODEL = x BRAND = y]", in the map's key order.
            sb.append(key).append(" = ").append(deviceProperties.get(key));
        }
        sb.append("]");
        deviceDescription = sb.toString();
    }
}
