package unnamed;

/** The message writer under the name one message family calls it. */
public class CodedWriter extends CodedOutputStream {
  public CodedWriter(byte[] buffer) {
    super(buffer);
  }

  public CodedWriter(byte[] buffer, int offset, int length) {
    super(buffer, offset, length);
  }
}
