package unnamed;

/** The message reader under the name one message family calls it. */
public class CodedInputReader extends ProtoReader {
  public CodedInputReader(byte[] buffer) {
    super(buffer);
  }

  public CodedInputReader(byte[] buffer, int offset, int length) {
    super(buffer, offset, length);
  }
}
