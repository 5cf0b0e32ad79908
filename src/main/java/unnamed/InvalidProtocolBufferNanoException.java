package unnamed;

/** The message runtime's error under the name one message family declares. */
public class InvalidProtocolBufferNanoException extends InvalidProtocolBufferException {
  public InvalidProtocolBufferNanoException(String message) {
    super(message);
  }
}
