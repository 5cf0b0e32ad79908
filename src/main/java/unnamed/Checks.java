package unnamed;

/** The checks of {@link Preconditions}, with the short forms the input code uses. */
public class Checks extends Preconditions {
  protected Checks() {}

  public static <T> T notNull(T reference) {
    return checkNotNull(reference);
  }

  public static <T> T notNull(T reference, Object message) {
    return checkNotNull(reference, message);
  }

  /** Checks that the condition holds (an argument check). */
  public static void check(boolean expression) {
    checkArgument(expression);
  }

  /** Checks that the reference is set. */
  public static <T> T check(T reference) {
    return checkNotNull(reference);
  }

  public static long checkNonNegative(String name, long value) {
    if (value < 0) {
      throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
    }
    return value;
  }
}
