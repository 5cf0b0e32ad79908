/*
 * Adds listener helpers and resource-driven defaults to PreferenceStore under the framework's own
 * type. Each getInstance casts the shared store instance, so the instance created for that file
 * must be a Preferences. applyDefaultValues reads an array resource in triples and hands each
 * triple to DefaultPreferenceValueParser. The parser writes through an adapter onto one editor,
 * which is committed at the end. Every listener method forwards to registerListener or
 * unregisterListener, with or without resource ids.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;

import unnamed.PreferenceStore;

/**
 * The preference store under the name the framework uses; the one instance per file is shared
 * with {@link PreferenceStore}.
 */
public class Preferences extends PreferenceStore {
  protected Preferences(Context context, String name) {
    super(context, name);
  }

  public static Preferences getInstance(Context context) {
    return (Preferences) PreferenceStore.getInstance(context);
  }

  public static Preferences getInstance(Context context, String name) {
    return (Preferences) PreferenceStore.getInstance(context, name);
  }

  public static Preferences from(Context context) {
    return getInstance(context);
  }

  @Override
  public void applyDefaultValues(int arrayId) {
    // All writes go to this one editor, so the defaults land together in the single commit at the
    // end.
    final SharedPreferences.Editor edit = sharedPreferences.edit();
    DefaultPreferenceValueParser.Writer writer = new DefaultPreferenceValueParser.Writer() {
      @Override
      public boolean contains(int prefKey) {
        // contains checks the stored values, not the editor's pending puts. A key written earlier
        // in this same pass therefore still reads as absent.
        return sharedPreferences.contains(getKey(prefKey));
      }

      @Override
      public void putBoolean(int prefKey, boolean value) {
        edit.putBoolean(getKey(prefKey), value);
      }

      @Override
      public void putInt(int prefKey, int value) {
        edit.putInt(getKey(prefKey), value);
      }

      @Override
      public void putFloat(int prefKey, float value) {
        edit.putFloat(getKey(prefKey), value);
      }

      @Override
      public void putString(int prefKey, String value) {
        edit.putString(getKey(prefKey), value);
      }
    };
    DefaultPreferenceValueParser parser = new DefaultPreferenceValueParser(source.resources);
    TypedArray array = source.resources.obtainTypedArray(arrayId);
    try {
      // Entries are read three at a time, and a trailing one or two are skipped. With length 7,
      // triples start at 0 and 3, and i = 6 stops because 8 is not below 7. A missing resource
      // reads as id 0.
      for (int i = 0; i + 2 < array.length(); i += 3) {
        parser.putValue(writer, array.getResourceId(i, 0), array.getResourceId(i + 1, 0),
            array.getResourceId(i + 2, 0));
      }
    } finally {
      // Recycled in finally so the typed array is released even when the parser throws; in that
      // case the edits are never committed.
      array.recycle();
    }
    // commit writes synchronously, and its boolean result is ignored.
    edit.commit();
  }

  public boolean isSameKey(String key, int resId) {
    // Resolves the resource id to its string key, so it can be compared with the key a change
    // listener receives.
    return getKey(resId).equals(key);
  }

  public void addListener(SharedPreferences.OnSharedPreferenceChangeListener listener, int... resIds) {
    registerListener(listener, resIds);
  }

  public void removeListener(SharedPreferences.OnSharedPreferenceChangeListener listener, int... resIds) {
    unregisterListener(listener, resIds);
  }

  /**
   * With no ids, the listener is registered without a key filter.
   */
  public void addGlobalListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
    registerListener(listener);
  }

  public void removeGlobalListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
    unregisterListener(listener);
  }

  /**
   * Same as addGlobalListener; the next two methods likewise match the global add and remove.
   */
  public void registerOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
    registerListener(listener);
  }

  public void registerOnSharedPreferenceChangeListener(
      SharedPreferences.OnSharedPreferenceChangeListener listener) {
    registerListener(listener);
  }

  public void unregisterOnSharedPreferenceChangeListener(
      SharedPreferences.OnSharedPreferenceChangeListener listener) {
    unregisterListener(listener);
  }
}
