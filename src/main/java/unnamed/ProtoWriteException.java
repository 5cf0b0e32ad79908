package unnamed;

/** The message runtime's error under the name one message family declares. */
public class ProtoWriteException extends InvalidProtocolBufferException {
  public ProtoWriteException(String message) {
    super(message);
  }
}
