package unnamed;

/** The message reader under the name one message family calls it. */
public class ProtoReader extends CodedInputStream {
  public ProtoReader(byte[] buffer) {
    super(buffer);
  }

  public ProtoReader(byte[] buffer, int offset, int length) {
    super(buffer, offset, length);
  }
}
