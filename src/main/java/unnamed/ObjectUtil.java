package unnamed;

/** Equality of values that may be null. */
public class ObjectUtil {
  protected ObjectUtil() {}

  /** True when both are null or the first equals the second. */
  public static boolean equal(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }
}
