/*
 * A protocol buffer message with two int32 fields, eventType as field 1 and count as field 2,
 * which it sizes, writes and merges from a stream.
 */
package unnamed;

/**
 * An edit of committed or composing text: its type and how often it happened.
 */
public final class TextEditEvent extends MessageNano {
  public int eventType = 0;
  public int count = 0;

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Zero is the default and is not written, so the size must skip exactly the fields
    // runtimeWrite skips or the reported size won't match the bytes.
    if (eventType != 0) {
      size += CodedOutputStream.computeInt32Size(1, eventType);
    }
    if (count != 0) {
      size += CodedOutputStream.computeInt32Size(2, count);
    }
    return size;
  }

  @Override
  protected void runtimeWrite(CodedOutputStream output) {
    if (eventType != 0) {
      output.writeInt32(1, eventType);
    }
    if (count != 0) {
      output.writeInt32(2, count);
    }
    writeUnknownFields(output);
  }

  @Override
  protected void runtimeMerge(CodedInputStream input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // A tag is the field number shifted left three bits plus wire type 0 (varint): field 1
        // gives 8 and field 2 gives 16; tag 0 ends the input.
        case 0:
          return;
        case 8:
          eventType = input.readInt32();
          break;
        case 16:
          count = input.readInt32();
          break;
        default:
          // Unknown fields are kept so they are written back; a false result ends the merge.
          if (!storeUnknownField(input, tag)) {
            return;
          }
          break;
      }
    }
  }
}
