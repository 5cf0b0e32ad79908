package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Texts for the download logs, tunables that a system property may override, and checks. */
public final class DebugFormat {
  private DebugFormat() {}

  public static String describe(boolean requiresUnmeteredNetwork, boolean requiresCharging) {
    return "NetworkConstraints{unmetered=" + requiresUnmeteredNetwork
        + ", charging=" + requiresCharging + "}";
  }

  /** The system property of the key as a number, else the default. */
  public static long getLong(String key, long defaultValue) {
    return Long.getLong(key, defaultValue);
  }

  public static int validate(String name, int value) {
    if (value < 0) {
      throw new IllegalArgumentException(name + " must not be negative: " + value);
    }
    return value;
  }

  public static String formatProgress(long totalBytes, long doneBytes) {
    return totalBytes > 0
        ? String.format(Locale.US, " %d/%d bytes (%d%%)",
            doneBytes, totalBytes, doneBytes * 100 / totalBytes)
        : String.format(Locale.US, " %d bytes", doneBytes);
  }

  public static String formatTime(long millis) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
  }
}
