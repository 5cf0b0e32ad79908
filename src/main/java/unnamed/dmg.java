package unnamed;

/** The message runtime's error under the name one message family declares. */
public class dmg extends InvalidProtocolBufferException {
  public dmg(String message) {
    super(message);
  }
}
