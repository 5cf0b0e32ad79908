package unnamed;

/** The message base under the name the ProtoWriter/ProtoReader messages return. */
public abstract class ProtoMessage extends MessageNano {
  public static <T extends MessageNano> T mergeFromBytes(T message, byte[] data) {
    return mergeFrom(message, data);
  }
}
