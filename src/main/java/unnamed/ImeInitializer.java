package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.Preferences;

/** Readies what the IMEs share before the first one starts: the preferences and their defaults. */
public final class ImeInitializer {
  private static volatile boolean initialized;

  private ImeInitializer() {}

  public static void initialize(Context context) {
    if (initialized) {
      return;
    }
    synchronized (ImeInitializer.class) {
      if (!initialized) {
        Preferences.getInstance(context.getApplicationContext());
        initialized = true;
      }
    }
  }
}
