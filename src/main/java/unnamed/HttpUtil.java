package unnamed;

import java.util.concurrent.TimeUnit;

/** Checks for HTTP client settings. */
public final class HttpUtil {
  private HttpUtil() {}

  /** The duration in milliseconds; it must be 0 or more and fit an int. */
  public static int checkDuration(String name, long duration, TimeUnit unit) {
    long millis = unit.toMillis(duration);
    if (duration < 0 || millis > Integer.MAX_VALUE) {
      throw new IllegalArgumentException(name + " out of range: " + duration + " " + unit);
    }
    return (int) millis;
  }
}
