package unnamed;

/** {@link ObjectUtil#equal} under the name the emoji code uses. */
public final class ObjectUtils extends ObjectUtil {
  private ObjectUtils() {}

  public static boolean areEqual(Object a, Object b) {
    return equal(a, b);
  }
}
