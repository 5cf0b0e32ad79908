package unnamed;

/** A bytes field value under its obfuscated name; {@code a} is the empty one. */
public final class fit extends ByteString {
  public static final fit a = new fit(new byte[0]);

  private fit(byte[] bytes) {
    super(bytes);
  }
}
