package unnamed;

/** The message runtime's error under the name one message family declares. */
public class EncodingException extends InvalidProtocolBufferException {
  public EncodingException(String message) {
    super(message);
  }
}
