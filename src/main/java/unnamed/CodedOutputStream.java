/*
 * Writes wire-format fields into a fixed slice of a byte array, advancing one position and
 * throwing OutOfSpaceException when a write would pass the slice end. Each write method puts a
 * tag, then the value. The static compute*Size methods give the exact byte counts of the same
 * encodings, so a caller can size the array and write a nested message's length prefix before its
 * body. writeMessageNoTag relies on serializedSize matching what runtimeWrite then emits.
 * checkNoSpaceLeft confirms that an array sized from those counts was filled exactly.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Writes the protocol buffer wire format into a byte array. This is the one writer of the message
 * runtime; the other writer names of the message families extend it.
 */
public class CodedOutputStream {
  public static final int LITTLE_ENDIAN_32_SIZE = 4;
  public static final int LITTLE_ENDIAN_64_SIZE = 8;

  private final byte[] buffer;
  /**
   * The exclusive absolute end of the writable slice; position is absolute too and starts at the
   * given offset.
   */
  private final int limit;
  private int position;

  public CodedOutputStream(byte[] buffer) {
    this(buffer, 0, buffer.length);
  }

  public CodedOutputStream(byte[] buffer, int offset, int length) {
    this.buffer = buffer;
    this.position = offset;
    this.limit = offset + length;
  }

  public static CodedOutputStream newInstance(byte[] buffer) {
    return new CodedOutputStream(buffer);
  }

  public static CodedOutputStream newInstance(byte[] buffer, int offset, int length) {
    return new CodedOutputStream(buffer, offset, length);
  }

  // Fields with their tag.

  public void writeTag(int fieldNumber, int wireType) {
    writeRawVarint32(WireFormatNano.makeTag(fieldNumber, wireType));
  }

  public void writeInt32(int fieldNumber, int value) {
    writeTag(fieldNumber, WireFormatNano.WIRETYPE_VARINT);
    writeInt32NoTag(value);
  }

  public void writeInt(int fieldNumber, int value) {
    writeInt32(fieldNumber, value);
  }

  public void writeEnum(int fieldNumber, int value) {
    writeInt32(fieldNumber, value);
  }

  public void writeUInt32(int fieldNumber, int value) {
    writeTag(fieldNumber, WireFormatNano.WIRETYPE_VARINT);
    // Written as unsigned 32 bits: a negative value takes five bytes here, against ten through
    // writeInt32.
    writeRawVarint32(value);
  }

  public void writeInt64(int fieldNumber, long value) {
    writeTag(fieldNumber, WireFormatNano.WIRETYPE_VARINT);
    // A negative long takes ten bytes, since the unsigned shift keeps finding set bits until all
    // 64 are out.
    writeRawVarint64(value);
  }

  public void writeUInt64(int fieldNumber, long value) {
    writeInt64(fieldNumber, value);
  }

  public void writeFixed32(int fieldNumber, int value) {
    writeTag(fieldNumber, WireFormatNano.WIRETYPE_FIXED32);
    writeRawLittleEndian32(value);
  }

  public void writeFixed64(int fieldNumber, long value) {
    writeTag(fieldNumber, WireFormatNano.WIRETYPE_FIXED64);
    writeRawLittleEndian64(value);
  }

  public void writeFloat(int fieldNumber, float value) {
    writeFixed32(fieldNumber, Float.floatToIntBits(value));
  }

  public void writeDouble(int fieldNumber, double value) {
    writeFixed64(fieldNumber, Double.doubleToLongBits(value));
  }

  public void writeBool(int fieldNumber, boolean value) {
    writeTag(fieldNumber, WireFormatNano.WIRETYPE_VARINT);
    writeBoolNoTag(value);
  }

  public void writeString(int fieldNumber, String value) {
    writeTag(fieldNumber, WireFormatNano.WIRETYPE_LENGTH_DELIMITED);
    writeStringNoTag(value);
  }

  public void writeBytes(int fieldNumber, byte[] value) {
    writeTag(fieldNumber, WireFormatNano.WIRETYPE_LENGTH_DELIMITED);
    writeBytesNoTag(value);
  }

  public void writeMessage(int fieldNumber, MessageNano value) {
    writeTag(fieldNumber, WireFormatNano.WIRETYPE_LENGTH_DELIMITED);
    writeMessageNoTag(value);
  }

  // Values without a tag.

  public void writeInt32NoTag(int value) {
    if (value >= 0) {
      writeRawVarint32(value);
    } else {
      // A negative int32 is sign-extended to ten bytes, so int32 and int64 read it back alike.
      writeRawVarint64(value);
    }
  }

  public void writeBoolNoTag(boolean value) {
    // One byte, 1 or 0, since the varint of either value fits in a single byte.
    writeRawByte(value ? 1 : 0);
  }

  public void writeStringNoTag(String value) {
    // The length prefix counts UTF-8 bytes, not chars, so the string is encoded before its length
    // is written.
    byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
    writeRawVarint32(bytes.length);
    writeRawBytes(bytes);
  }

  public void writeBytesNoTag(byte[] value) {
    writeRawVarint32(value.length);
    writeRawBytes(value);
  }

  public void writeMessageNoTag(MessageNano value) {
    // The prefix comes from serializedSize, which must equal the bytes runtimeWrite then writes;
    // otherwise a reader's pushLimit cuts the message in the wrong place.
    writeRawVarint32(value.serializedSize());
    value.runtimeWrite(this);
  }

  // Raw bytes.

  public void writeRawByte(int value) {
    if (position == limit) {
      // Checked per byte, so a multi-byte value that runs out partway has its first bytes already
      // stored.
      throw new OutOfSpaceException(position, limit);
    }
    buffer[position++] = (byte) value;
  }

  public void writeRawBytes(byte[] value) {
    writeRawBytes(value, 0, value.length);
  }

  public void writeRawBytes(byte[] value, int offset, int length) {
    // Checked once before copying, so an array that does not fit writes nothing.
    if (limit - position < length) {
      throw new OutOfSpaceException(position, limit);
    }
    System.arraycopy(value, offset, buffer, position, length);
    position += length;
  }

  public void writeRawVarint32(int value) {
    // The low seven bits go out with the continuation bit set while higher bits remain; >>> shifts
    // in zeros, so a negative value ends after five bytes. For 300 that gives 0xAC, then 0x02.
    while ((value & ~0x7F) != 0) {
      writeRawByte((value & 0x7F) | 0x80);
      value >>>= 7;
    }
    writeRawByte(value);
  }

  public void writeRawVarint64(long value) {
    while ((value & ~0x7FL) != 0) {
      writeRawByte(((int) value & 0x7F) | 0x80);
      value >>>= 7;
    }
    writeRawByte((int) value);
  }

  public void writeRawLittleEndian32(int value) {
    for (int i = 0; i < LITTLE_ENDIAN_32_SIZE; i++) {
      // Low byte first; writeRawByte keeps only the low eight bits of each shifted value, so
      // 0x12345678 is stored as 78 56 34 12.
      writeRawByte(value >> (8 * i));
    }
  }

  public void writeRawLittleEndian64(long value) {
    for (int i = 0; i < LITTLE_ENDIAN_64_SIZE; i++) {
      writeRawByte((int) (value >> (8 * i)));
    }
  }

  public int spaceLeft() {
    return limit - position;
  }

  public int position() {
    return position;
  }

  public void checkNoSpaceLeft() {
    if (spaceLeft() != 0) {
      throw new IllegalStateException("Did not write as much data as expected.");
    }
  }

  // Sizes.

  public static int computeTagSize(int fieldNumber) {
    // The wire type fills a tag's low three bits and never changes the varint length. Fields 1 to
    // 15 take one byte, and fields 16 to 2047 take two.
    return computeRawVarint32Size(WireFormatNano.makeTag(fieldNumber, 0));
  }

  public static int computeRawVarint32Size(int value) {
    // Each test asks whether any bit above the low 7, 14, 21 or 28 is set. A negative int has its
    // top bit set, so it takes 5.
    if ((value & (~0 << 7)) == 0) {
      return 1;
    }
    if ((value & (~0 << 14)) == 0) {
      return 2;
    }
    if ((value & (~0 << 21)) == 0) {
      return 3;
    }
    if ((value & (~0 << 28)) == 0) {
      return 4;
    }
    return 5;
  }

  public static int computeRawVarint64Size(long value) {
    int size = 1;
    // Counts seven-bit groups until none remain; a negative long gives 10.
    while ((value & ~0x7FL) != 0) {
      size++;
      value >>>= 7;
    }
    return size;
  }

  public static int computeInt32SizeNoTag(int value) {
    // Matches writeInt32NoTag, where a negative value is written as a ten-byte 64-bit varint.
    return value >= 0 ? computeRawVarint32Size(value) : 10;
  }

  public static int computeEnumSizeNoTag(int value) {
    return computeInt32SizeNoTag(value);
  }

  public static int computeUInt32SizeNoTag(int value) {
    return computeRawVarint32Size(value);
  }

  public static int computeInt64SizeNoTag(long value) {
    return computeRawVarint64Size(value);
  }

  public static int computeStringSizeNoTag(String value) {
    // The string is encoded to count its bytes: "é" is 2 UTF-8 bytes, so the size is 1 + 2 = 3.
    int length = value.getBytes(StandardCharsets.UTF_8).length;
    return computeRawVarint32Size(length) + length;
  }

  public static int computeBytesSizeNoTag(byte[] value) {
    return computeRawVarint32Size(value.length) + value.length;
  }

  public static int computeMessageSizeNoTag(MessageNano value) {
    // serializedSize is asked once, and the same number gives both the prefix's length and the
    // body's.
    int size = value.serializedSize();
    return computeRawVarint32Size(size) + size;
  }

  public static int computeInt32Size(int fieldNumber, int value) {
    return computeTagSize(fieldNumber) + computeInt32SizeNoTag(value);
  }

  public static int computeIntSize(int fieldNumber, int value) {
    return computeInt32Size(fieldNumber, value);
  }

  public static int computeEnumSize(int fieldNumber, int value) {
    return computeInt32Size(fieldNumber, value);
  }

  public static int computeUInt32Size(int fieldNumber, int value) {
    return computeTagSize(fieldNumber) + computeUInt32SizeNoTag(value);
  }

  public static int computeInt64Size(int fieldNumber, long value) {
    return computeTagSize(fieldNumber) + computeInt64SizeNoTag(value);
  }

  public static int computeUInt64Size(int fieldNumber, long value) {
    return computeInt64Size(fieldNumber, value);
  }

  public static int computeFloatSize(int fieldNumber, float value) {
    // Fixed-width encodings: the value never changes the size, only the tag does.
    return computeTagSize(fieldNumber) + LITTLE_ENDIAN_32_SIZE;
  }

  public static int computeDoubleSize(int fieldNumber, double value) {
    return computeTagSize(fieldNumber) + LITTLE_ENDIAN_64_SIZE;
  }

  public static int computeBoolSize(int fieldNumber, boolean value) {
    // A bool is always a one-byte varint.
    return computeTagSize(fieldNumber) + 1;
  }

  public static int computeStringSize(int fieldNumber, String value) {
    return computeTagSize(fieldNumber) + computeStringSizeNoTag(value);
  }

  public static int computeBytesSize(int fieldNumber, byte[] value) {
    return computeTagSize(fieldNumber) + computeBytesSizeNoTag(value);
  }

  public static int computeMessageSize(int fieldNumber, MessageNano value) {
    return computeTagSize(fieldNumber) + computeMessageSizeNoTag(value);
  }

  /** Thrown when the array given to the writer is too small for what is written. */
  public static class OutOfSpaceException extends RuntimeException {
    /**
     * An unchecked exception, so write methods declare nothing and a caller that sized the array
     * from the compute methods need not catch it.
     */
    public OutOfSpaceException(int position, int limit) {
      super("CodedOutputStream was writing to a flat byte array and ran out of space (pos "
          + position + " limit " + limit + ").");
    }

    public OutOfSpaceException(String message) {
      super(message);
    }
  }
}
