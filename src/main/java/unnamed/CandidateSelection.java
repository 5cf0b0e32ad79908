/*
 * Serializes the record of a selected candidate as a protobuf-style message. computeSerializedSize
 * and runtimeWrite go through fields 1 to 7 in the same order and skip each field that holds its
 * default, so the size matches the bytes written. runtimeMerge reads the fields back by tag and
 * keeps any it doesn't know as unknown fields, which are then written again.
 */
package unnamed;

/**
 * The candidate last selected: its index and rank, its text length and input mode, and whether the
 * user picked it.
 */
public final class CandidateSelection extends MessageNano {
  public int selectionIndex = 0;
  public int rank = 0;
  public boolean isUserSelected = false;
  /**
   * Boxed so that an index of 0 can still be sent: null means absent, and any set value, zero
   * included, is written as field 4.
   */
  public Integer candidateIndex = null;
  public int textLength = 0;
  public int inputModeId = 0;
  public boolean isTopTextCandidate = false;

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (selectionIndex != 0) {
      size += CodedOutputStream.computeInt32Size(1, selectionIndex);
    }
    if (rank != 0) {
      size += CodedOutputStream.computeInt32Size(2, rank);
    }
    if (isUserSelected) {
      size += CodedOutputStream.computeBoolSize(3, true);
    }
    if (candidateIndex != null) {
      size += CodedOutputStream.computeInt32Size(4, candidateIndex);
    }
    if (textLength != 0) {
      size += CodedOutputStream.computeInt32Size(5, textLength);
    }
    if (inputModeId != 0) {
      size += CodedOutputStream.computeInt32Size(6, inputModeId);
    }
    if (isTopTextCandidate) {
      size += CodedOutputStream.computeBoolSize(7, true);
    }
    return size;
  }

  @Override
  protected void runtimeWrite(CodedOutputStream output) {
    if (selectionIndex != 0) {
      output.writeInt32(1, selectionIndex);
    }
    if (rank != 0) {
      output.writeInt32(2, rank);
    }
    if (isUserSelected) {
      output.writeBool(3, true);
    }
    if (candidateIndex != null) {
      output.writeInt32(4, candidateIndex);
    }
    if (textLength != 0) {
      output.writeInt32(5, textLength);
    }
    if (inputModeId != 0) {
      output.writeInt32(6, inputModeId);
    }
    if (isTopTextCandidate) {
      output.writeBool(7, true);
    }
    writeUnknownFields(output);
  }

  @Override
  protected void runtimeMerge(CodedInputStream input) {
    while (true) {
      // Each tag is the field number shifted left three bits, with varint wire type 0; field 4
      // gives 4 << 3 = 32. Tag 0 ends the input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return;
        case 8:
          selectionIndex = input.readInt32();
          break;
        case 16:
          rank = input.readInt32();
          break;
        case 24:
          isUserSelected = input.readBool();
          break;
        case 32:
          candidateIndex = input.readInt32();
          break;
        case 40:
          textLength = input.readInt32();
          break;
        case 48:
          inputModeId = input.readInt32();
          break;
        case 56:
          isTopTextCandidate = input.readBool();
          break;
        default:
          // A field this message doesn't know is stored for writing back; when storeUnknownField
          // returns false, merging stops there.
          if (!storeUnknownField(input, tag)) {
            return;
          }
          break;
      }
    }
  }
}
