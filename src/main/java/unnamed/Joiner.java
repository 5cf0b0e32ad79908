/*
 * Joins parts in one pass, putting the separator before every part except the first.
 */
package unnamed;

/** Joins the string forms of parts with a separator. */
public final class Joiner {
  public final String separator;

  private Joiner(String separator) {
    this.separator = separator;
  }

  public static Joiner on(String separator) {
    return new Joiner(separator);
  }

  public String join(Iterable<?> parts) {
    StringBuilder sb = new StringBuilder();
    boolean first = true;
    // Parts a, b, c with separator "-" give "a-b-c"; with no parts at all the result is an empty
    // string.
    for (Object part : parts) {
      if (!first) {
        sb.append(separator);
      }
      first = false;
      sb.append(part);
    }
    return sb.toString();
  }
}
