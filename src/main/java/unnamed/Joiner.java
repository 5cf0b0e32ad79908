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
    for (Object part : parts) {
      if (sb.length() > 0) {
        sb.append(separator);
      }
      sb.append(part);
    }
    return sb.toString();
  }
}
