package unnamed;

import android.util.Log;
import android.util.TimingLogger;
import java.util.Arrays;
import java.util.Locale;

/**
 * The program's log. Every method takes the arguments in the order the callers give them:
 * an optional tag, an optional cause (a Throwable, or null before the message), the message, and
 * the values for its {@code %} placeholders. Debug and trace lines are written only when
 * {@link #debugEnabled} is set.
 */
public class Logger {
  public static final String DEFAULT_TAG = "Ime";
  public static boolean debugEnabled = BuildFlags.debugLogEnabled;

  protected Logger() {}

  public static void error(Object... args) { write(Log.ERROR, args); }
  public static void e(Object... args) { write(Log.ERROR, args); }
  public static void severe(Object... args) { write(Log.ERROR, args); }
  public static void errorWithTag(Object... args) { write(Log.ERROR, args); }
  public static void logError(Object... args) { write(Log.ERROR, args); }
  public static void logException(Object... args) { write(Log.ERROR, args); }
  public static void logThrowable(Object... args) { write(Log.ERROR, args); }

  public static void warn(Object... args) { write(Log.WARN, args); }
  public static void warning(Object... args) { write(Log.WARN, args); }
  public static void w(Object... args) { write(Log.WARN, args); }
  public static void logWarning(Object... args) { write(Log.WARN, args); }
  public static void logCallbackGone(Object... args) { write(Log.WARN, args); }

  public static void info(Object... args) { write(Log.INFO, args); }
  public static void i(Object... args) { write(Log.INFO, args); }
  public static void note(Object... args) { write(Log.INFO, args); }
  public static void log(Object... args) { write(Log.INFO, args); }
  public static void logf(Object... args) { write(Log.INFO, args); }
  public static void logText(Object... args) { write(Log.INFO, args); }
  public static void logWithTag(Object... args) { write(Log.INFO, args); }
  public static void logFormatted(Object... args) { write(Log.INFO, args); }

  public static void debug(Object... args) { write(Log.DEBUG, args); }
  public static void d(Object... args) { write(Log.DEBUG, args); }
  public static void trace(Object... args) { write(Log.VERBOSE, args); }
  public static void verbose(Object... args) { write(Log.VERBOSE, args); }
  public static void v(Object... args) { write(Log.VERBOSE, args); }
  public static void logDetails(Object... args) { write(Log.VERBOSE, args); }
  public static void logCall(Object... args) { write(Log.VERBOSE, args); }
  public static void enter(Object... args) { write(Log.VERBOSE, args); }

  /** A timing log whose splits are written under the default tag. */
  public static TimingLogger createTimingLogger(String label) {
    return new TimingLogger(DEFAULT_TAG, label);
  }

  public static TimingLogger startTiming(String label) {
    return createTimingLogger(label);
  }

  private static void write(int priority, Object[] args) {
    if (priority < Log.INFO && !debugEnabled) {
      return;
    }
    if (args == null) {
      args = new Object[] {null};
    } else if (args.length > 0 && args[args.length - 1] instanceof Object[]) {
      // Values handed over as one array (e.g. new Object[] {value}) are the format's values.
      Object[] values = (Object[]) args[args.length - 1];
      Object[] flat = Arrays.copyOf(args, args.length - 1 + values.length);
      System.arraycopy(values, 0, flat, args.length - 1, values.length);
      args = flat;
    }
    int i = 0;
    String tag = DEFAULT_TAG;
    if (args.length >= 2 && isTag(args[0])
        && (args[1] == null || args[1] instanceof String || args[1] instanceof Throwable)) {
      tag = (String) args[i++];
    }
    Throwable cause = null;
    if (i < args.length && args[i] instanceof Throwable && i + 1 < args.length) {
      cause = (Throwable) args[i++];
    } else if (i + 1 < args.length && args[i] == null && args[i + 1] instanceof String) {
      i++;
    }
    String message;
    if (i >= args.length) {
      // The call names no message: the line tells where it was made.
      StackTraceElement[] stack = new Throwable().getStackTrace();
      message = stack.length > 2 ? stack[2].toString() : "";
    } else {
      message = format(String.valueOf(args[i]), Arrays.copyOfRange(args, i + 1, args.length));
      if (cause == null && args[args.length - 1] instanceof Throwable && args.length > i + 1) {
        cause = (Throwable) args[args.length - 1];
      }
    }
    Log.println(priority, tag, cause == null ? message : message + '\n' + Log.getStackTraceString(cause));
  }

  /** A tag is a plain word: no placeholder and no space. */
  private static boolean isTag(Object o) {
    if (!(o instanceof String)) {
      return false;
    }
    String s = (String) o;
    return !s.isEmpty() && s.indexOf('%') < 0 && s.indexOf(' ') < 0;
  }

  static String format(String message, Object[] values) {
    if (values.length == 0) {
      return message;
    }
    if (message.indexOf('%') >= 0) {
      try {
        return String.format(Locale.US, message, values);
      } catch (RuntimeException e) {
        // A placeholder that does not fit its value: the values are appended instead.
      }
    }
    return message + " " + Arrays.toString(values);
  }
}
