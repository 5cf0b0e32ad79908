package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

/**
 * The input method of this package as the system knows it, and its current subtype. The current
 * subtype is read once and kept until {@link #invalidateCache}.
 */
public class SubtypeProvider {
  private static volatile boolean cached;
  private static volatile InputMethodSubtype cachedSubtype;

  public final Context context;
  public final InputMethodManager inputMethodManager;

  public SubtypeProvider(Context context) {
    this.context = context;
    this.inputMethodManager =
        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  public static void invalidateCache() {
    cached = false;
    cachedSubtype = null;
  }

  public InputMethodSubtype getCurrentSubtype() {
    if (!cached) {
      cachedSubtype = inputMethodManager.getCurrentInputMethodSubtype();
      cached = true;
    }
    return cachedSubtype;
  }

  /** The system's entry for the input method of this package, or null while it is not listed. */
  public InputMethodInfo getInputMethodInfo() {
    for (InputMethodInfo info : inputMethodManager.getInputMethodList()) {
      if (context.getPackageName().equals(info.getPackageName())) {
        return info;
      }
    }
    return null;
  }

  /**
   * Key events arrive in a restricted editor before its input view starts: the subtype may have
   * changed meanwhile, so it is read again when next asked for.
   */
  public void onRestrictedInput() {
    invalidateCache();
  }

  /** Reads the current subtype again, as the settings may have changed the enabled ones. */
  public void refreshSubtypes() {
    invalidateCache();
    getCurrentSubtype();
  }
}
