package unnamed;

/** The rule that matches whitespace: a splitter's trimmer that trims the parts. */
public final class Whitespace extends CharRule {
  public static final Whitespace INSTANCE = new Whitespace();

  private Whitespace() {}

  @Override
  public boolean matches(char c) {
    return Character.isWhitespace(c);
  }
}
