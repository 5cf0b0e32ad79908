package unnamed;

/** A {@link CharRule} under the name the key mapping parser uses; {@code is} matches one char. */
public abstract class CharMatcher extends CharRule {
  public static CharMatcher is(final char match) {
    return new CharMatcher() {
      @Override
      public boolean matches(char c) {
        return c == match;
      }
    };
  }
}
