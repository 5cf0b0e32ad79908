package unnamed;

/** {@link CharSplitStrategy} under the name the key mapping parser uses. */
public final class CharSeparatorStrategy extends CharSplitStrategy {
  public CharSeparatorStrategy(CharRule separator) {
    super(separator);
  }
}
