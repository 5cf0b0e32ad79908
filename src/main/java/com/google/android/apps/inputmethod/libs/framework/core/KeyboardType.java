package com.google.android.apps.inputmethod.libs.framework.core;

import android.text.TextUtils;

import java.util.IdentityHashMap;
import java.util.Locale;

import unnamed.BuildFlags;
import unnamed.Logger;

/**
 * Types of keyboards.
 */
public final class KeyboardType {

  // Predefined KeyboardTypes
  public static final KeyboardType PRIME = new KeyboardType("prime");
  public static final KeyboardType DIGIT = new KeyboardType("digit");
  public static final KeyboardType SYMBOL = new KeyboardType("symbol");
  public static final KeyboardType SMILEY = new KeyboardType("smiley");
  public static final KeyboardType EMOTICON = new KeyboardType("emoticon");
  public static final KeyboardType SEARCH_RESULT = new KeyboardType("search_result");
  public static final KeyboardType ALTERNATE = new KeyboardType("alternate");

  /** Map from name to a KeyboardType instance. */
  public final static IdentityHashMap<String, KeyboardType> typesByName =
      new IdentityHashMap<String, KeyboardType>();

  static {
    // Registers predefined types
    typesByName.put(PRIME.name, PRIME);
    typesByName.put(DIGIT.name, DIGIT);
    typesByName.put(SYMBOL.name, SYMBOL);
    typesByName.put(SMILEY.name, SMILEY);
    typesByName.put(EMOTICON.name, EMOTICON);
    typesByName.put(SEARCH_RESULT.name, SEARCH_RESULT);
    typesByName.put(ALTERNATE.name, ALTERNATE);
  }

  /**
   * Finds the corresponding KeyboardType instance of the given name.  Returns null if it is not
   * found.
   */
  public static KeyboardType fromName(String name) {
    // Returns null only for a null or empty name. Any other name yields a type, registered on the
    // fly if new.
    return fromNameOrDefault(name, null);
  }

  /**
   * Finds the corresponding KeyboardType instance of the given name.  Returns the given default
   * type if it is not found.
   */
  public static KeyboardType fromNameOrDefault(String name, KeyboardType defaultType) {
    // Make it thread safe.
    synchronized (KeyboardType.class) {
      // The lock makes the check-then-register step atomic, so each name maps to exactly one
      // instance.
      if (!TextUtils.isEmpty(name)) {
        // Lowercased with Locale.ENGLISH so lookups do not depend on the default locale. Interning
        // is required because IdentityHashMap compares keys by reference. The predefined names are
        // literals and already interned.
        String key = name.toLowerCase(Locale.ENGLISH).intern();
        if (BuildFlags.STRICT && !key.equals(name)) {
          Logger.warning("Please use lowercase string to lookup KeyboardType: %s", name);
        }
        KeyboardType result = typesByName.get(key);
        // Unknown names create and register a new type. Types are unique per name, so callers can
        // compare them with ==.
        if (result == null) {
          result = new KeyboardType(key);
          typesByName.put(key, result);
        }
        return result;
      }
      return defaultType;
    }
  }

  public final String name;

  /**
   * Private, so the only instances are the predefined ones and those registered in
   * fromNameOrDefault.
   */
  private KeyboardType(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
