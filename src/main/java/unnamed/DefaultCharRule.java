package unnamed;

/** The rule that matches no character: a splitter's default trimmer, which trims nothing. */
public final class DefaultCharRule extends CharRule {
  public static final DefaultCharRule INSTANCE = new DefaultCharRule();

  private DefaultCharRule() {}

  @Override
  public boolean matches(char c) {
    return false;
  }
}
