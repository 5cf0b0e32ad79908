package unnamed;

/** A bytes field value under the name the column descriptor message declares. */
public final class ByteData extends ByteString {
  public static final ByteData EMPTY = new ByteData(new byte[0]);

  private ByteData(byte[] bytes) {
    super(bytes);
  }
}
