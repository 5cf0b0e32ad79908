package unnamed;

import android.util.Log;

/** Log messages of the keyboard's activities. */
public final class KeyboardLogger {
  private static final String TAG = "KeyboardLogger";

  private KeyboardLogger() {}

  public static void logMessage(String message) {
    Log.w(TAG, message);
  }
}
