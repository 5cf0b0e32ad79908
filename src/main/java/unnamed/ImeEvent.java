/*
 * Holds the metrics of one committed text as a protobuf message of eleven optional fields,
 * numbered 1 to 11 in declaration order. computeSerializedSize and runtimeWrite test the same
 * conditions in the same order, so the counted size matches the bytes written; runtimeMerge reads
 * the fields back by tag. A field left at its default of 0, false or null is not written and reads
 * back as that default.
 */
package unnamed;

/**
 * One commit of text as the metrics log it: lengths, gesture mode, how the candidate was selected
 * and where.
 */
public final class ImeEvent extends MessageNano {
  public int textLength = 0;
  public int subtextLength = 0;
  public int gestureMode = 0;
  /**
   * Boxed so that unset differs from 0: null is left out, while a set 0 is still written, unlike
   * the int fields, where 0 means absent.
   */
  public Integer gestureFlags = null;
  public boolean hadPendingSelection = false;
  public int selectionType = 0;
  public int selectionRank = 0;
  public boolean isUserSelected = false;
  public int keyboardMode = 0;
  public int position = 0;
  public boolean finished = false;

  @Override
  protected int computeSerializedSize() {
    // Starts from the superclass's size; each field written adds its tag and value bytes, so
    // textLength 5 adds 2, one tag byte and one varint byte.
    int size = super.computeSerializedSize();
    if (textLength != 0) {
      size += CodedOutputStream.computeInt32Size(1, textLength);
    }
    if (subtextLength != 0) {
      size += CodedOutputStream.computeInt32Size(2, subtextLength);
    }
    if (gestureMode != 0) {
      size += CodedOutputStream.computeInt32Size(3, gestureMode);
    }
    if (gestureFlags != null) {
      size += CodedOutputStream.computeInt32Size(4, gestureFlags);
    }
    // A bool is written only when true, so false and absent look the same on the wire.
    if (hadPendingSelection) {
      size += CodedOutputStream.computeBoolSize(5, true);
    }
    if (selectionType != 0) {
      size += CodedOutputStream.computeInt32Size(6, selectionType);
    }
    if (selectionRank != 0) {
      size += CodedOutputStream.computeInt32Size(7, selectionRank);
    }
    if (isUserSelected) {
      size += CodedOutputStream.computeBoolSize(8, true);
    }
    if (keyboardMode != 0) {
      size += CodedOutputStream.computeInt32Size(9, keyboardMode);
    }
    if (position != 0) {
      size += CodedOutputStream.computeInt32Size(10, position);
    }
    if (finished) {
      size += CodedOutputStream.computeBoolSize(11, true);
    }
    return size;
  }

  @Override
  protected void runtimeWrite(CodedOutputStream output) {
    if (textLength != 0) {
      output.writeInt32(1, textLength);
    }
    if (subtextLength != 0) {
      output.writeInt32(2, subtextLength);
    }
    if (gestureMode != 0) {
      output.writeInt32(3, gestureMode);
    }
    if (gestureFlags != null) {
      output.writeInt32(4, gestureFlags);
    }
    if (hadPendingSelection) {
      output.writeBool(5, true);
    }
    if (selectionType != 0) {
      output.writeInt32(6, selectionType);
    }
    if (selectionRank != 0) {
      output.writeInt32(7, selectionRank);
    }
    if (isUserSelected) {
      output.writeBool(8, true);
    }
    if (keyboardMode != 0) {
      output.writeInt32(9, keyboardMode);
    }
    if (position != 0) {
      output.writeInt32(10, position);
    }
    if (finished) {
      output.writeBool(11, true);
    }
    // Unknown fields kept while merging are written after the known ones.
    writeUnknownFields(output);
  }

  @Override
  protected void runtimeMerge(CodedInputStream input) {
    while (true) {
      // Each tag is the field number shifted left three bits plus wire type 0 for a varint, so
      // field 1 gives 8 and field 11 gives 88.
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 marks the end of the input.
        case 0:
          return;
        case 8:
          textLength = input.readInt32();
          break;
        case 16:
          subtextLength = input.readInt32();
          break;
        case 24:
          gestureMode = input.readInt32();
          break;
        case 32:
          gestureFlags = input.readInt32();
          break;
        case 40:
          hadPendingSelection = input.readBool();
          break;
        case 48:
          selectionType = input.readInt32();
          break;
        case 56:
          selectionRank = input.readInt32();
          break;
        case 64:
          isUserSelected = input.readBool();
          break;
        case 72:
          keyboardMode = input.readInt32();
          break;
        case 80:
          position = input.readInt32();
          break;
        case 88:
          finished = input.readBool();
          break;
        default:
          // Any other tag goes to the unknown-field store; a false result ends the merge.
          if (!storeUnknownField(input, tag)) {
            return;
          }
          break;
      }
    }
  }
}
