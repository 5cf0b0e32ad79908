package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.regex.PatternSyntaxException;

import unnamed.BuildFlags;
import unnamed.Logger;
import unnamed.PatternParseException;

/**
 * Utility class that fills built-in default preferences from resources.
 */
public final class DefaultPreferenceValueParser {
	public interface Writer {
		boolean contains(int prefKey);

		void putBoolean(int prefKey, boolean value);

		void putInt(int prefKey, int value);

		void putFloat(int prefKey, float value);

		void putString(int prefKey, String value);
	}

	public static final int PREF_TYPES[] = { R.string.pref_type_boolean, R.string.pref_type_int, R.string.pref_type_float, R.string.pref_type_string,
		R.string.pref_type_override_array };
	public static final HashMap<String, String> DEVICE_PROPERTIES = new HashMap<String, String>();
	public static final String DEVICE_PROPERTIES_STRING;

	static {
		DEVICE_PROPERTIES.put("HARDWARE", Build.HARDWARE);
		DEVICE_PROPERTIES.put("MODEL", Build.MODEL);
		DEVICE_PROPERTIES.put("BRAND", Build.BRAND);
		DEVICE_PROPERTIES.put("MANUFACTURER", Build.MANUFACTURER);

		StringBuilder sb = new StringBuilder();
		// Order follows HashMap iteration, not insertion. The result looks like "[MODEL = x BRAND
		// = y HARDWARE = z MANUFACTURER = w]".
		for (String key : DEVICE_PROPERTIES.keySet()) {
			if (sb.length() == 0) {
				sb.append("[");
			} else {
				sb.append(" ");
			}
			sb.append(key);
			sb.append(" = ");
			sb.append(DEVICE_PROPERTIES.get(key));
		}
		sb.append("]");
		DEVICE_PROPERTIES_STRING = sb.toString();
	}

	public final Resources resources;

	/**
	 * Creates a new DefaultPreferenceValueParser reading from the given
	 * resources.
	 *
	 * @param res
	 *            resource object
	 */
	public DefaultPreferenceValueParser(Resources res) {
		this.resources = res;
	}

	/**
	 * Writes the default value {@code prefValue} of {@code prefKey},
	 * interpreted according to {@code prefType}, unless the key is already
	 * set.
	 */
	void putValue(Writer writer, int prefKey, int prefType, int prefValue) {
		String prefString;
		if (writer.contains(prefKey)) {
			// Already set; only the key name is resolved.
			resources.getString(prefKey);
			return;
		}

		// The resource id itself is stored as the value.
		if (prefType == R.string.pref_type_override_array) {
			writer.putInt(prefKey, prefValue);
			return;
		}

		String resourceType = resources.getResourceTypeName(prefValue);
		if (BuildFlags.VERBOSE) {
			// Resolves the value and the key name; nothing is output.
			String msg;
			if ("array".equals(resourceType)) {
				StringBuilder sb = new StringBuilder();
				for (String item : resources.getStringArray(prefValue)) {
					sb.append(item).append(";");
				}
				msg = sb.toString();
			} else {
				msg = resources.getString(prefValue);
			}
			resources.getString(prefKey);
		}
		if ("array".equals(resourceType)) {
			// If an array is used to declare different defaults for different
			// devices, get
			// the value from the list which matches the "current" device.
			prefString = resolveArray(resources, prefValue, null);
			if (TextUtils.isEmpty(prefString)) {
				return;
			}
			if (prefType == R.string.pref_type_boolean) {
				writer.putBoolean(prefKey, Boolean.valueOf(prefString));
			} else if (prefType == R.string.pref_type_int) {
				// Integer.valueOf and Float.valueOf throw NumberFormatException on text that is
				// not a number.
				writer.putInt(prefKey, Integer.valueOf(prefString));
			} else if (prefType == R.string.pref_type_float) {
				writer.putFloat(prefKey, Float.valueOf(prefString));
			} else if (prefType == R.string.pref_type_string) {
				writer.putString(prefKey, prefString);
			} else {
				// An unknown type throws for array values but only logs a warning for plain
				// values.
				throw new IllegalArgumentException("Unsupported value type " + resources.getResourceName(prefType));
			}
		} else if (prefType == R.string.pref_type_boolean) {
			writer.putBoolean(prefKey, resources.getBoolean(prefValue));
		} else if (prefType == R.string.pref_type_int) {
			writer.putInt(prefKey, resources.getInteger(prefValue));
		} else if (prefType == R.string.pref_type_float) {
			// The value must be a fraction resource; with base and pbase 1, "25%" and "25%p" both
			// give 0.25.
			float value = resources.getFraction(prefValue, 1, 1);
			writer.putFloat(prefKey, value);
		} else if (prefType == R.string.pref_type_string) {
			writer.putString(prefKey, resources.getString(prefValue));
		} else {
			Logger.warning("Unsupported preference value type: %s", new Object[] { resourceType });
		}
	}

	/**
	 * Resolves an array of "condition,value" entries against the current
	 * device.
	 *
	 * @param resources
	 *            resource object
	 * @param resource
	 *            reference to array
	 * @param prefKey
	 *            value returned if no entry applies
	 * @return the value of the first matching entry, else the value of the
	 *         first entry without condition, else {@code prefKey}
	 */
	public static String resolveArray(Resources resources, int resource, String prefKey) {
		String[] choices = resources.getStringArray(resource);
		String value = matchPatterns(DEVICE_PROPERTIES, choices);
		if (value != null) {
			// Only the entry name is resolved.
			resources.getResourceEntryName(resource);
			return value;
		}
		return prefKey;
	}

	// ----------------------------------------------------------------------------------------------
	// Device override patterns.
	// ----------------------------------------------------------------------------------------------

	/**
	 * Matches a list of entries with the current device's properties. Each
	 * entry is a device property pattern followed by a comma, followed by a
	 * value. Returns the value of the first entry whose pattern matches, else
	 * the value of the first entry with an empty pattern, else null.
	 */
	private static String matchPatterns(HashMap<String, String> deviceProperties, String[] testValues) {
		if (testValues == null || deviceProperties == null) {
			return null;
		}

		String undefinedValue = null;
		String matchingValue = null;
		for (String testValue : testValues) {
			// Splits at the first comma, so values may contain commas but patterns cannot.
			int i = testValue.indexOf(',');
			if (i < 0) {
				Logger.warning("Array element has no comma: %s", new Object[] { testValue });
				// Release builds skip malformed entries; debug builds fail at once.
				if (BuildFlags.DEBUG) {
					throw new RuntimeException("Device override pattern syntax error, array element has no comma");
				}
				continue;
			}
			String patternString = testValue.substring(0, i);
			if (patternString.isEmpty()) {
				Logger.info("Array element has no condition: %s", new Object[] { testValue });
				// Only the first entry without a condition is kept as the fallback.
				if (undefinedValue == null) {
					undefinedValue = testValue.substring(i + 1);
				}
			} else {
				try {
					if (matchesPattern(deviceProperties, patternString) && matchingValue == null) {
						matchingValue = testValue.substring(i + 1);
						// Debug builds scan every entry so malformed patterns throw, but the first
						// match still wins.
						if (!BuildFlags.DEBUG) {
							break;
						}
					}
				} catch (PatternParseException e) {
					Logger.info("Syntax error, ignored, %s", e);
					if (BuildFlags.DEBUG) {
						throw new RuntimeException("Device override pattern syntax error: " + patternString + " : " + e);
					}
				}
			}
		}
		return matchingValue != null ? matchingValue : undefinedValue;
	}

	/**
	 * Matches a device property pattern against the current device properties.
	 * The pattern consists of colon-separated parts of the form key=regex;
	 * each regex must match the complete value of the named device property.
	 *
	 * @throws PatternParseException
	 *             if the pattern cannot be parsed.
	 */
	private static boolean matchesPattern(HashMap<String, String> deviceProperties, String patternString) throws PatternParseException {
		// Parts are split on ':', so a regex cannot contain a colon. For example,
		// "MODEL=Pixel.*:BRAND=google" needs both parts to match.
		String[] parts = patternString.split(":");

		boolean matches = true;
		for (String rePart : parts) {
			String rePart2 = rePart;
			int i = rePart2.indexOf('=');
			if (i < 0) {
				throw new PatternParseException("Pattern has no '='", patternString);
			}
			// The key ends at the first '=', so the regex may itself contain '='; the
			// post-increment skips the '='.
			String key = rePart2.substring(0, i++);
			String value = deviceProperties.get(key);
			if (value == null) {
				throw new PatternParseException("Unknown key", patternString);
			}
			String subPattern = rePart2.substring(i);
			try {
				// String.matches needs the whole value to match: "Pixel" does not match "Pixel 2",
				// while "Pixel.*" does.
				if (!value.matches(subPattern)) {
					// Release builds stop at the first mismatch. Debug builds check every part, so
					// a syntax error in a later part still throws.
					if (!BuildFlags.DEBUG) {
						return false;
					}
					matches = false;
				}
			} catch (PatternSyntaxException e) {
				throw new PatternParseException("Syntax error", patternString, e);
			}
		}
		return matches;
	}
}
