package unnamed;

/** The message runtime's error under the name one message family declares. */
public class ProtoException extends InvalidProtocolBufferException {
  public ProtoException(String message) {
    super(message);
  }
}
