package unnamed;

/** The message reader under the name one message family calls it. */
public class CodedInputByteBufferNano extends CodedInputReader {
  public CodedInputByteBufferNano(byte[] buffer) {
    super(buffer);
  }

  public CodedInputByteBufferNano(byte[] buffer, int offset, int length) {
    super(buffer, offset, length);
  }
}
