package unnamed;

/** The message runtime's error under the name one message family declares. */
public class aed extends InvalidProtocolBufferException {
  public aed(String message) {
    super(message);
  }
}
