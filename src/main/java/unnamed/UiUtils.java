package unnamed;

/** Small checks the theme screens use. */
public final class UiUtils {
  private UiUtils() {}

  public static <T> T checkNotNull(T value) {
    return Preconditions.checkNotNull(value);
  }

  public static String nullToEmpty(String value) {
    return value == null ? "" : value;
  }
}
