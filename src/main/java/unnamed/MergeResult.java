package unnamed;

/** The message base under the name the CodedOutputStream/CodedInputStream messages return. */
public abstract class MergeResult extends ProtoMessage {
  /**
   * The size of the message. A message overrides one of getSerializedSize, computeSize and
   * computeSerializedSize; each default passes on to the next, the last counts unknown fields.
   */
  protected int getSerializedSize() {
    return computeSize();
  }

  protected int computeSize() {
    return computeSerializedSize();
  }

  @Override
  protected int runtimeSize() {
    return getSerializedSize();
  }

  public static byte[] create(MessageNano message) {
    return toByteArray(message);
  }

  public static byte[] merge(MessageNano message) {
    return toByteArray(message);
  }

  public static <T extends MessageNano> T parse(T message, byte[] data) {
    return mergeFrom(message, data);
  }

  /** Writes {@code message} into the first {@code length} bytes of {@code data}. */
  public static void writeTo(MessageNano message, byte[] data, int length) {
    toByteArray(message, data, 0, length);
  }
}
