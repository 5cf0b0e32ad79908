package unnamed;

/** Turns messages into bytes and back: the message runtime under the name its callers use. */
public final class ProtoSerializer {
  public ProtoSerializer() {}

  /** The bytes of {@code message}; the second argument is not read (callers pass it again). */
  public static byte[] serialize(MessageNano message, MessageNano unused) {
    return MessageNano.toByteArray(message);
  }

  public static <T extends MessageNano> T parse(T message, byte[] data) {
    return MessageNano.mergeFrom(message, data);
  }

  public static <T extends MessageNano> T deserialize(T message, byte[] data) {
    return MessageNano.mergeFrom(message, data);
  }
}
