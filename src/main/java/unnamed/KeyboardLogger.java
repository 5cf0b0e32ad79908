package unnamed;

import android.util.Log;

/** Log messages of the keyboard's activities: the program's {@link Logger} under another name. */
public final class KeyboardLogger extends Logger {
  private static final String TAG = "KeyboardLogger";

  private KeyboardLogger() {}

  public static void logMessage(String message) {
    Log.w(TAG, message);
  }

  /** A trace line that tells where it was called. */
  public static void flush() {
    trace(caller());
  }

  /** A debug line that tells where it was called. */
  public static void logDebug() {
    debug(caller());
  }

  /** A warning with the stack of the place it was called from. */
  public static void logStackTrace() {
    warn(DEFAULT_TAG, new Throwable("stack trace"), caller());
  }

  private static String caller() {
    StackTraceElement[] stack = new Throwable().getStackTrace();
    return stack.length > 2 ? stack[2].toString() : "";
  }
}
