package unnamed;

/** The message writer under the name one message family calls it. */
public class ProtoWriter extends CodedOutputStream {
  public ProtoWriter(byte[] buffer) {
    super(buffer);
  }

  public ProtoWriter(byte[] buffer, int offset, int length) {
    super(buffer, offset, length);
  }
}
