/*
 * Joins the string forms of any parts, putting a one-character separator only between them.
 */
package unnamed;

/** Joins texts with a separator. */
public final class TextJoiner {
  private final String separator;

  private TextJoiner(String separator) {
    this.separator = separator;
  }

  public static TextJoiner on(char separator) {
    return new TextJoiner(String.valueOf(separator));
  }

  public String join(Iterable<?> parts) {
    StringBuilder joined = new StringBuilder();
    // first keeps the separator off the front: parts a, b, c with ',' give "a,b,c", and no parts
    // give "".
    boolean first = true;
    for (Object part : parts) {
      if (!first) {
        joined.append(separator);
      }
      joined.append(part);
      first = false;
    }
    return joined.toString();
  }
}
