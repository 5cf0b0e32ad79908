package unnamed;

/** The message reader under the name one message family calls it. */
public class CodedReader extends CodedInputStream {
  public CodedReader(byte[] buffer) {
    super(buffer);
  }

  public CodedReader(byte[] buffer, int offset, int length) {
    super(buffer, offset, length);
  }
}
