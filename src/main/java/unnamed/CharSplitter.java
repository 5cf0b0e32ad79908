package unnamed;

/** Splits text at one separator character. */
public final class CharSplitter {
  public final char separator;

  private CharSplitter(char separator) {
    this.separator = separator;
  }

  public static CharSplitter forChar(char separator) {
    return new CharSplitter(separator);
  }
}
