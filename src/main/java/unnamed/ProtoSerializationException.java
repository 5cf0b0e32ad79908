package unnamed;

/** The message runtime's error under the name one message family declares. */
public class ProtoSerializationException extends InvalidProtocolBufferException {
  public ProtoSerializationException(String message) {
    super(message);
  }
}
