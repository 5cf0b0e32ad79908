/*
 * Static helpers for narrowing a long, comparing, creating a list and falling back from null; none
 * keeps state.
 */
package unnamed;

import java.util.ArrayList;

/** Small general helpers. */
public final class CommonUtils {
  private CommonUtils() {}

  /** The long as an int, clamped to the int range. */
  public static int saturatedCast(long value) {
    // Values outside the int range clamp to its nearest end instead of wrapping: 3_000_000_000L
    // gives Integer.MAX_VALUE, where a plain cast would give a negative number.
    if (value > Integer.MAX_VALUE) {
      return Integer.MAX_VALUE;
    }
    if (value < Integer.MIN_VALUE) {
      return Integer.MIN_VALUE;
    }
    return (int) value;
  }

  public static <E> ArrayList<E> newArrayListWithCapacity(int capacity) {
    return new ArrayList<>(capacity);
  }

  public static <T> T firstNonNull(T first, T second) {
    // The second argument goes through Checks.checkNotNull only when the first is null.
    return first != null ? first : Checks.checkNotNull(second);
  }

  public static int compare(long a, long b) {
    return Long.compare(a, b);
  }
}
