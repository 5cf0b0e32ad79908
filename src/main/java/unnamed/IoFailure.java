package unnamed;

/** The message runtime's error under the name one message family declares. */
public class IoFailure extends InvalidProtocolBufferException {
  public IoFailure(String message) {
    super(message);
  }
}
