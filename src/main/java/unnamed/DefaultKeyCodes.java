package unnamed;

import java.lang.reflect.Array;

/**
 * The empty values that parsers fall back to when an element has no attributes.
 */
public final class DefaultKeyCodes {
  public static final int[] DEFAULT_IDS = new int[0];
  public static final int[] DEFAULT_CODES = DEFAULT_IDS;
  public static final String[] defaultStrings = new String[0];

  private DefaultKeyCodes() {}

  @SuppressWarnings("unchecked")
  public static <T> T[] emptyArray(Class<T> type) {
    return (T[]) Array.newInstance(type, 0);
  }
}
