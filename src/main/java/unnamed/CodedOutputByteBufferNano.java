package unnamed;

/** The message writer under the name one message family calls it. */
public class CodedOutputByteBufferNano extends CodedOutputWriter {
  public CodedOutputByteBufferNano(byte[] buffer) {
    super(buffer);
  }

  public CodedOutputByteBufferNano(byte[] buffer, int offset, int length) {
    super(buffer, offset, length);
  }
}
