/*
 * Hands out the IntListParser for a separator by delegating to IntListParser.forSeparator.
 */
package unnamed;

/**
 * List parsers by separator.
 */
public final class ListParsers {
  private ListParsers() {}

  public static IntListParser of(String separator) {
    return IntListParser.forSeparator(separator);
  }
}
