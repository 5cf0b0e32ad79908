/*
 * Exposes the framework preference store's instances and key checks through public methods: both
 * getInstance overloads fetch from PreferenceStore and cast, and the two instance methods pass
 * straight to the inherited isSameKey and getBoolean.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.Preferences;

/** The preference store under the name the feature permissions use; same instance per file. */
public class AppPreferences extends Preferences {
  AppPreferences(Context context, String name) {
    super(context, name);
  }

  public static AppPreferences getInstance(Context context) {
    // The cast holds only when the store made this instance as an AppPreferences; any other type
    // throws ClassCastException here.
    return (AppPreferences) PreferenceStore.getInstance(context);
  }

  public static AppPreferences getInstance(Context context, String name) {
    return (AppPreferences) PreferenceStore.getInstance(context, name);
  }

  public boolean keyMatches(String key, int resId) {
    return isSameKey(key, resId);
  }

  public boolean getBooleanByResId(int resId, boolean defaultValue) {
    return getBoolean(resId, defaultValue);
  }
}
