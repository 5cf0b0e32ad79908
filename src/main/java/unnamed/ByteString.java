/*
 * Keeps bytes that callers can't change through this class. The public factories copy or encode
 * into a fresh array, toByteArray hands out a copy, and equality and hashing compare contents
 * rather than identity.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** An immutable sequence of bytes, the value of a bytes field. */
public class ByteString {
  public static final ByteString EMPTY = new ByteString(new byte[0]);

  private final byte[] bytes;

  /**
   * Keeps the given array without copying, so a subclass that passes one in must not change it
   * afterwards.
   */
  protected ByteString(byte[] bytes) {
    this.bytes = bytes;
  }

  public static ByteString copyFrom(byte[] bytes) {
    return new ByteString(bytes.clone());
  }

  public static ByteString copyFromUtf8(String text) {
    return new ByteString(text.getBytes(StandardCharsets.UTF_8));
  }

  public final int size() {
    return bytes.length;
  }

  public final byte[] toByteArray() {
    return bytes.clone();
  }

  public final String toString(Charset charset) {
    return new String(bytes, charset);
  }

  @Override
  public final boolean equals(Object o) {
    return o instanceof ByteString && Arrays.equals(bytes, ((ByteString) o).bytes);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(bytes);
  }
}
