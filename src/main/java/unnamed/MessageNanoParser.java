package unnamed;

/** Parses a message from bytes: the runtime's mergeFrom under the name the theme index calls. */
public final class MessageNanoParser {
  private MessageNanoParser() {}

  public static <T extends MessageNano> T parseFrom(T message, byte[] data) {
    return MessageNano.mergeFrom(message, data);
  }
}
