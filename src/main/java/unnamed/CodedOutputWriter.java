package unnamed;

/** The message writer under the name one message family calls it. */
public class CodedOutputWriter extends ProtoWriter {
  public CodedOutputWriter(byte[] buffer) {
    super(buffer);
  }

  public CodedOutputWriter(byte[] buffer, int offset, int length) {
    super(buffer, offset, length);
  }
}
