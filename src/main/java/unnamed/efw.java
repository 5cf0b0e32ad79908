package unnamed;

/**
 * The checks of {@link Preconditions} under their short names: {@code a} checks a reference or an
 * argument, {@code b} checks state; {@code a(template, values)} builds a message.
 */
public final class efw extends Preconditions {
  private efw() {}

  public static <T> T a(T reference) {
    return checkNotNull(reference);
  }

  public static void a(boolean expression) {
    checkArgument(expression);
  }

  public static void a(boolean expression, Object message) {
    checkArgument(expression, message);
  }

  public static void a(boolean expression, String template, Object... values) {
    checkArgument(expression, template, values);
  }

  public static String a(String template, Object... values) {
    return format(template, values);
  }

  public static void b(boolean expression) {
    checkState(expression);
  }

  public static void b(boolean expression, Object message) {
    checkState(expression, message);
  }
}
