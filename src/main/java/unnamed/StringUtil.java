/*
 * Maps a null string to empty; any other string comes back as the same instance.
 */
package unnamed;

/** String helpers. */
public final class StringUtil {
  private StringUtil() {}

  public static String nullToEmpty(String text) {
    return text == null ? "" : text;
  }
}
