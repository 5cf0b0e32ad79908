/*
 * Reports whether this app's own input method is enabled and whether it is the current default,
 * judged by matching package names against the running package. The enabled check asks the
 * InputMethodManager first and falls back to the ENABLED_INPUT_METHODS secure setting. The
 * selected check reads DEFAULT_INPUT_METHOD. Both setting strings are cached in static fields that
 * every instance shares, guarded by the class lock, so callers must call refresh or one of its
 * aliases before new settings are seen.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * Whether this package's input method is enabled and selected in the system settings. The
 * settings are read once and kept until {@link #refresh} drops them.
 */
public final class InputMethodHelper {
  /**
   * Null means not read yet; an absent setting is stored as an empty string so it is not read
   * again.
   */
  private static String enabledInputMethods;
  private static String defaultInputMethod;

  public final Context context;
  public final InputMethodManager inputMethodManager;

  public InputMethodHelper(Context context) {
    this.context = context;
    this.inputMethodManager =
        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  /** Drops the settings read, so that the next query reads them again. */
  public static synchronized void refresh() {
    enabledInputMethods = null;
    defaultInputMethod = null;
  }

  public static void refreshState() {
    refresh();
  }

  public static void invalidateCache() {
    refresh();
  }

  public boolean isInputMethodEnabled() {
    for (InputMethodInfo info : inputMethodManager.getEnabledInputMethodList()) {
      if (context.getPackageName().equals(info.getPackageName())) {
        return true;
      }
    }
    synchronized (InputMethodHelper.class) {
      if (enabledInputMethods == null) {
        enabledInputMethods = TextUtils.emptyIfNull(Settings.Secure.getString(
            context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS));
      }
      // Entries are "package/class;subtype;subtype" joined by ':'.
      for (String entry : TextUtils.split(enabledInputMethods, ":")) {
        // Only the component before the first ';' names the input method; the subtypes after it
        // are ignored.
        if (isOwnInputMethod(TextUtils.split(entry, ";")[0])) {
          return true;
        }
      }
    }
    return false;
  }

  public boolean isInputMethodSelected() {
    synchronized (InputMethodHelper.class) {
      if (defaultInputMethod == null) {
        defaultInputMethod = TextUtils.emptyIfNull(Settings.Secure.getString(
            context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
      }
      return isOwnInputMethod(defaultInputMethod);
    }
  }

  public boolean isEnabled() {
    return isInputMethodEnabled();
  }

  public boolean isDefaultSelected() {
    return isInputMethodSelected();
  }

  private boolean isOwnInputMethod(String flattenedComponent) {
    // A string not in package/class form gives no component, so it counts as not ours rather than
    // failing.
    ComponentName component = ComponentName.unflattenFromString(flattenedComponent);
    return component != null && context.getPackageName().equals(component.getPackageName());
  }
}
