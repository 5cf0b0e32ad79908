package unnamed;

/** A rule that tells which characters it matches: a splitter's separator or its trimmed ends. */
public abstract class CharRule {
  public abstract boolean matches(char c);

  /** The rule that matches just the given character. */
  public static CharRule matching(final char match) {
    return new CharRule() {
      @Override
      public boolean matches(char c) {
        return c == match;
      }
    };
  }
}
