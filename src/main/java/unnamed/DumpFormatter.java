package unnamed;

/** Formats text typed by the user for a dump: quoted, so empty and blank text show. */
public final class DumpFormatter {
  private DumpFormatter() {}

  public static String format(CharSequence text) {
    return text == null ? "null" : "\"" + text + "\"";
  }
}
