package unnamed;

/** Turns a metrics message into the bytes that the recorder logs. */
public final class MessageSerializer {
  private MessageSerializer() {}

  public static byte[] toBytes(MessageNano message) {
    return MessageNano.toByteArray(message);
  }
}
