package unnamed;

/** Tag layout of the wire format and the shared empty arrays of repeated fields. */
public class WireFormatNano {
  public static final int WIRETYPE_VARINT = 0;
  public static final int WIRETYPE_FIXED64 = 1;
  public static final int WIRETYPE_LENGTH_DELIMITED = 2;
  public static final int WIRETYPE_START_GROUP = 3;
  public static final int WIRETYPE_END_GROUP = 4;
  public static final int WIRETYPE_FIXED32 = 5;
  public static final int TAG_TYPE_BITS = 3;
  public static final int TAG_TYPE_MASK = 7;

  public static final int[] EMPTY_INT_ARRAY = new int[0];
  public static final String[] EMPTY_STRING_ARRAY = new String[0];
  public static final String[] EMPTY_STRINGS = EMPTY_STRING_ARRAY;
  public static final byte[] EMPTY_BYTES = new byte[0];

  public static int getTagWireType(int tag) {
    return tag & TAG_TYPE_MASK;
  }

  public static int getTagFieldNumber(int tag) {
    return tag >>> TAG_TYPE_BITS;
  }

  public static int makeTag(int fieldNumber, int wireType) {
    return (fieldNumber << TAG_TYPE_BITS) | wireType;
  }

  /**
   * Counts how many values of a repeated field follow in a row, the first one's tag already read,
   * and leaves the input where it was.
   */
  public static int getRepeatedFieldArrayLength(CodedInputStream input, int tag) {
    int arrayLength = 1;
    int startPos = input.getPosition();
    input.skipField(tag);
    while (input.readTag() == tag) {
      input.skipField(tag);
      arrayLength++;
    }
    input.rewindToPosition(startPos);
    return arrayLength;
  }

  public static int repeatedFieldArrayLength(CodedInputStream input, int tag) {
    return getRepeatedFieldArrayLength(input, tag);
  }

  public static int countRepeated(CodedInputStream input, int tag) {
    return getRepeatedFieldArrayLength(input, tag);
  }

  public static int countRepeatedTag(CodedInputStream input, int tag) {
    return getRepeatedFieldArrayLength(input, tag);
  }
}
