/*
 * Reads wire-format fields from a slice of a byte array, tracking a read position and an absolute
 * end limit. Generated messages call readTag in a loop and one typed read per field. readMessage
 * nests a limit with pushLimit and popLimit so that readTag returns 0 at the end of the inner
 * message, and it counts depth against DEFAULT_RECURSION_LIMIT. bufferSize is kept at the slice
 * end trimmed to currentLimit, so every bounds check against it also respects the limit. The
 * no-argument pushLimit gives a mark instead of a limit, letting a caller rewind and read again.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Reads the protocol buffer wire format from a byte array. This is the one reader of the message
 * runtime; the other reader names of the message families extend it.
 */
public class CodedInputStream {
  public static final int DEFAULT_RECURSION_LIMIT = 64;

  private final byte[] buffer;
  private final int bufferStart;
  /**
   * Exclusive absolute end for reads: the slice end cut down to currentLimit; the part cut off is
   * held in bufferSizeAfterLimit so that popLimit can restore it.
   */
  private int bufferSize;
  private int bufferSizeAfterLimit;
  private int bufferPos;
  private int lastTag;
  /**
   * An absolute index into buffer, not relative to bufferStart; MAX_VALUE means no limit is set.
   */
  private int currentLimit = Integer.MAX_VALUE;
  private int recursionDepth;

  public CodedInputStream(byte[] buffer) {
    this(buffer, 0, buffer.length);
  }

  public CodedInputStream(byte[] buffer, int offset, int length) {
    this.buffer = buffer;
    this.bufferStart = offset;
    this.bufferPos = offset;
    this.bufferSize = offset + length;
  }

  public static CodedInputStream newInstance(byte[] buffer) {
    return new CodedInputStream(buffer);
  }

  public static CodedInputStream newInstance(byte[] buffer, int offset, int length) {
    return new CodedInputStream(buffer, offset, length);
  }

  /** Returns the next tag, or 0 at the end of the input or of the current limit. */
  public int readTag() {
    if (isAtEnd()) {
      lastTag = 0;
      return 0;
    }
    lastTag = readRawVarint32();
    // Field number 0 does not exist in the wire format, so a zero tag is rejected rather than
    // mistaken for the end of input.
    if (lastTag == 0) {
      throw InvalidProtocolBufferException.invalidTag();
    }
    return lastTag;
  }

  public void checkLastTagWas(int value) {
    if (lastTag != value) {
      throw InvalidProtocolBufferException.invalidEndTag();
    }
  }

  /** Skips the field whose tag was just read; returns false for an end-group tag. */
  public boolean skipField(int tag) {
    switch (WireFormatNano.getTagWireType(tag)) {
      case WireFormatNano.WIRETYPE_VARINT:
        readRawVarint64();
        return true;
      case WireFormatNano.WIRETYPE_FIXED64:
        readRawLittleEndian64();
        return true;
      case WireFormatNano.WIRETYPE_LENGTH_DELIMITED:
        skipRawBytes(readRawVarint32());
        return true;
      case WireFormatNano.WIRETYPE_START_GROUP:
        skipMessage();
        // The group's fields are skipped until an end tag, which must carry the same field number
        // as the start tag, or this throws.
        checkLastTagWas(WireFormatNano.makeTag(
            WireFormatNano.getTagFieldNumber(tag), WireFormatNano.WIRETYPE_END_GROUP));
        return true;
      case WireFormatNano.WIRETYPE_END_GROUP:
        // skipMessage stops on false, leaving the end-group tag in lastTag for the caller's
        // checkLastTagWas.
        return false;
      case WireFormatNano.WIRETYPE_FIXED32:
        readRawLittleEndian32();
        return true;
      default:
        throw InvalidProtocolBufferException.invalidWireType();
    }
  }

  public void skipMessage() {
    while (true) {
      int tag = readTag();
      if (tag == 0 || !skipField(tag)) {
        return;
      }
    }
  }

  public double readDouble() {
    return Double.longBitsToDouble(readRawLittleEndian64());
  }

  public float readFloat() {
    return Float.intBitsToFloat(readRawLittleEndian32());
  }

  public long readInt64() {
    return readRawVarint64();
  }

  public int readInt32() {
    return readRawVarint32();
  }

  public int readInt() {
    return readRawVarint32();
  }

  public long readFixed64() {
    return readRawLittleEndian64();
  }

  public int readFixed32() {
    return readRawLittleEndian32();
  }

  public boolean readBool() {
    // Any nonzero varint is true; it is read as 64 bits so that a ten-byte value is consumed
    // whole.
    return readRawVarint64() != 0;
  }

  public String readString() {
    int size = readRawVarint32();
    if (size < 0) {
      throw InvalidProtocolBufferException.negativeSize();
    }
    // bufferSize is already trimmed to the current limit, so a string cannot run past its
    // enclosing message.
    if (size > bufferSize - bufferPos) {
      throw InvalidProtocolBufferException.truncatedMessage();
    }
    String result = new String(buffer, bufferPos, size, StandardCharsets.UTF_8);
    bufferPos += size;
    return result;
  }

  public byte[] readBytes() {
    return readRawBytes(readRawVarint32());
  }

  public int readEnum() {
    return readRawVarint32();
  }

  /** Reads a length-delimited message into {@code message}, merging with what it holds. */
  public void readMessage(MessageNano message) {
    int length = readRawVarint32();
    if (recursionDepth >= DEFAULT_RECURSION_LIMIT) {
      throw InvalidProtocolBufferException.recursionLimitExceeded();
    }
    int oldLimit = pushLimit(length);
    ++recursionDepth;
    message.runtimeMerge(this);
    // The merge must have stopped because readTag reached the limit (lastTag 0), not on an
    // end-group tag; otherwise this throws.
    checkLastTagWas(0);
    --recursionDepth;
    popLimit(oldLimit);
  }

  public int readRawVarint32() {
    // Truncating to the low 32 bits turns the ten-byte sign-extended encoding that a negative
    // int32 is written with back into that negative value.
    return (int) readRawVarint64();
  }

  public int readVarint32() {
    return readRawVarint32();
  }

  public long readRawVarint64() {
    long result = 0;
    // Seven payload bits per byte, low groups first, with the high bit marking that another byte
    // follows. Shifts 0 through 63 allow at most ten bytes. The bytes AC 02 give 0x2C | 2<<7 =
    // 300.
    for (int shift = 0; shift < 64; shift += 7) {
      byte b = readRawByte();
      result |= (long) (b & 0x7F) << shift;
      if ((b & 0x80) == 0) {
        return result;
      }
    }
    throw InvalidProtocolBufferException.malformedVarint();
  }

  public int readRawLittleEndian32() {
    int result = 0;
    for (int i = 0; i < 4; i++) {
      // Least significant byte first; the & 0xFF keeps a negative byte from sign-extending into
      // higher bits. The bytes 78 56 34 12 give 0x12345678.
      result |= (readRawByte() & 0xFF) << (8 * i);
    }
    return result;
  }

  public long readRawLittleEndian64() {
    long result = 0;
    for (int i = 0; i < 8; i++) {
      result |= (long) (readRawByte() & 0xFF) << (8 * i);
    }
    return result;
  }

  /** Limits reading to the next {@code byteLimit} bytes; returns the old limit for popLimit. */
  public int pushLimit(int byteLimit) {
    if (byteLimit < 0) {
      throw InvalidProtocolBufferException.negativeSize();
    }
    // Turned into an absolute index that may not pass the enclosing limit, so a nested message
    // cannot claim more bytes than its parent holds.
    byteLimit += bufferPos;
    int oldLimit = currentLimit;
    if (byteLimit > oldLimit) {
      throw InvalidProtocolBufferException.truncatedMessage();
    }
    currentLimit = byteLimit;
    recomputeBufferSizeAfterLimit();
    return oldLimit;
  }

  private void recomputeBufferSizeAfterLimit() {
    // It first adds back what the previous limit cut off, then cuts again at the new one. With
    // slice end 100, position 10 and pushLimit(20): currentLimit 30, bufferSize 30,
    // bufferSizeAfterLimit 70. popLimit(MAX_VALUE) then brings bufferSize back to 100.
    bufferSize += bufferSizeAfterLimit;
    if (bufferSize > currentLimit) {
      bufferSizeAfterLimit = bufferSize - currentLimit;
      bufferSize -= bufferSizeAfterLimit;
    } else {
      bufferSizeAfterLimit = 0;
    }
  }

  /**
   * Marks the read position without setting a limit; popLimit of the mark goes back to it, so a
   * value that was read can be read again.
   */
  public int pushLimit() {
    // -1 - position is always negative (position 0 gives -1), which lets popLimit tell it apart
    // from a real limit, which is never below zero.
    return -1 - getPosition();
  }

  public void popLimit(int oldLimit) {
    if (oldLimit < 0) {
      rewindToPosition(-1 - oldLimit);
      return;
    }
    currentLimit = oldLimit;
    recomputeBufferSizeAfterLimit();
  }

  /** Bytes left before the current limit, or -1 when no limit is set. */
  public int getBytesUntilLimit() {
    if (currentLimit == Integer.MAX_VALUE) {
      return -1;
    }
    // Both values are absolute indexes, so their difference is the bytes left inside the current
    // message.
    return currentLimit - bufferPos;
  }

  public boolean isAtEnd() {
    return bufferPos == bufferSize;
  }

  /** Position from the start of the input, for rewindToPosition. */
  public int getPosition() {
    // Relative to bufferStart, the same base that getData and rewindToPosition use.
    return bufferPos - bufferStart;
  }

  /** Copies {@code length} bytes that start at {@code offset} from the start of the input. */
  public byte[] getData(int offset, int length) {
    byte[] copy = new byte[length];
    System.arraycopy(buffer, bufferStart + offset, copy, 0, length);
    return copy;
  }

  public void rewindToPosition(int position) {
    // A rewind may only go back to a position already read, never forward and never before the
    // start of the slice.
    if (position > bufferPos - bufferStart) {
      throw new IllegalArgumentException(
          "Position " + position + " is beyond current " + (bufferPos - bufferStart));
    }
    if (position < 0) {
      throw new IllegalArgumentException("Bad position " + position);
    }
    bufferPos = bufferStart + position;
  }

  public void setPosition(int position) {
    rewindToPosition(position);
  }

  public byte readRawByte() {
    // bufferSize includes the current limit, so reading past a message's end throws instead of
    // reading the next field.
    if (bufferPos == bufferSize) {
      throw InvalidProtocolBufferException.truncatedMessage();
    }
    return buffer[bufferPos++];
  }

  public byte[] readRawBytes(int size) {
    if (size < 0) {
      throw InvalidProtocolBufferException.negativeSize();
    }
    if (size > bufferSize - bufferPos) {
      throw InvalidProtocolBufferException.truncatedMessage();
    }
    byte[] bytes = new byte[size];
    System.arraycopy(buffer, bufferPos, bytes, 0, size);
    bufferPos += size;
    return bytes;
  }

  public void skipRawBytes(int size) {
    if (size < 0) {
      throw InvalidProtocolBufferException.negativeSize();
    }
    if (size > bufferSize - bufferPos) {
      throw InvalidProtocolBufferException.truncatedMessage();
    }
    bufferPos += size;
  }
}
