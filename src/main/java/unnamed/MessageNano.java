package unnamed;

import java.util.Arrays;

/**
 * Base of every generated message: holds the unknown fields and the cached size, and turns a
 * message into bytes and back. Each message family reaches it under its own names (its base class
 * overrides the runtime hooks to call the family's writeTo, mergeFrom and size methods).
 */
public abstract class MessageNano implements Cloneable {
  /** The size last computed, or -1 when none was. */
  protected volatile int cachedSize = -1;
  /** Fields read but not known to the message, written back as read; null while there are none. */
  protected UnknownFieldData unknownFieldData;

  /** The size of the fields this class knows: the unknown fields. Subclasses add their own. */
  protected int computeSerializedSize() {
    return unknownFieldsSize();
  }

  protected final int unknownFieldsSize() {
    return unknownFieldData == null ? 0 : unknownFieldData.computeSize();
  }

  protected final void writeUnknownFields(CodedOutputStream output) {
    if (unknownFieldData != null) {
      unknownFieldData.writeTo(output);
    }
  }

  /** Size of the whole message, computed now and cached. */
  public final int serializedSize() {
    int size = runtimeSize();
    cachedSize = size;
    return size;
  }

  /**
   * Reads the unknown field whose tag was just read and keeps its bytes. Returns false for an
   * end-group tag, which ends the message.
   */
  protected boolean storeUnknownField(CodedInputStream input, int tag) {
    int start = input.getPosition();
    if (!input.skipField(tag)) {
      return false;
    }
    int end = input.getPosition();
    int tagSize = CodedOutputStream.computeRawVarint32Size(tag);
    byte[] field = new byte[tagSize + end - start];
    new CodedOutputStream(field, 0, tagSize).writeRawVarint32(tag);
    System.arraycopy(input.getData(start, end - start), 0, field, tagSize, end - start);
    if (unknownFieldData == null) {
      unknownFieldData = new UnknownFieldData();
    }
    unknownFieldData.add(field);
    return true;
  }

  /** A shallow copy with its own unknown fields; subclasses copy their arrays and messages. */
  protected MessageNano cloneMessageNano() throws CloneNotSupportedException {
    MessageNano copy = (MessageNano) super.clone();
    if (unknownFieldData != null) {
      copy.unknownFieldData = unknownFieldData.clone();
    }
    return copy;
  }

  // Hooks through which the runtime reaches each family's own methods.

  /** Size of the message, by the family's size method. */
  protected int runtimeSize() {
    return computeSerializedSize();
  }

  /** Writes the message's fields by the family's writeTo. */
  protected abstract void runtimeWrite(CodedOutputStream output);

  /** Reads fields into the message by the family's mergeFrom, up to the end or the limit. */
  protected abstract void runtimeMerge(CodedInputStream input);

  /** A writer of the family's writer type. */
  protected CodedOutputStream runtimeOutput(byte[] buffer, int offset, int length) {
    return new CodedOutputStream(buffer, offset, length);
  }

  /** A reader of the family's reader type. */
  protected CodedInputStream runtimeInput(byte[] buffer, int offset, int length) {
    return new CodedInputStream(buffer, offset, length);
  }

  /** Writes with the family's own writer type: directly, or through bytes of its own. */
  protected final void writeThrough(CodedOutputStream output, Class<?> writerType) {
    if (writerType.isInstance(output)) {
      runtimeWrite(output);
    } else {
      output.writeRawBytes(toByteArray(this));
    }
  }

  /** Reads with the family's own reader type: directly, or through a copy of the bytes left. */
  protected final boolean readsWith(CodedInputStream input, Class<?> readerType) {
    if (readerType.isInstance(input)) {
      return true;
    }
    int left = input.getBytesUntilLimit();
    byte[] bytes = input.readRawBytes(left < 0 ? 0 : left);
    mergeFrom(this, bytes);
    // The bytes up to the limit are read: the next tag is the limit's end (0).
    input.readTag();
    return false;
  }

  public static byte[] toByteArray(MessageNano message) {
    byte[] result = new byte[message.serializedSize()];
    toByteArray(message, result, 0, result.length);
    return result;
  }

  public static void toByteArray(MessageNano message, byte[] data, int offset, int length) {
    CodedOutputStream output = message.runtimeOutput(data, offset, length);
    message.runtimeWrite(output);
    output.checkNoSpaceLeft();
  }

  public static <T extends MessageNano> T mergeFrom(T message, byte[] data) {
    return mergeFrom(message, data, 0, data.length);
  }

  public static <T extends MessageNano> T mergeFrom(
      T message, byte[] data, int offset, int length) {
    CodedInputStream input = message.runtimeInput(data, offset, length);
    message.runtimeMerge(input);
    input.checkLastTagWas(0);
    return message;
  }

  public static boolean messageNanoEquals(MessageNano a, MessageNano b) {
    if (a == b) {
      return true;
    }
    if (a == null || b == null || a.getClass() != b.getClass()) {
      return false;
    }
    return Arrays.equals(toByteArray(a), toByteArray(b));
  }
}
