/*
 * Serializes session stats in protobuf wire format under field numbers 1 to 6.
 * computeSerializedSize and runtimeWrite test the same conditions in the same order, so the size
 * matches the bytes written. runtimeMerge reads tags until it gets 0.
 */
package unnamed;

/**
 * The state of an input session that metrics events carry: the input method type, keyboard type,
 * language, input mode, theme and gesture mode.
 */
public final class SessionStats extends MessageNano {
  public int imeType = 0;
  public int keyboardType = 0;
  public String language = null;
  public String inputMode = null;
  public int themeType = 0;
  public int gestureMode = 0;

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A zero int or a null string is not written, so a field set to 0 reads back the same as an
    // unset one; an empty string is still written.
    if (imeType != 0) {
      size += CodedOutputStream.computeInt32Size(1, imeType);
    }
    if (keyboardType != 0) {
      size += CodedOutputStream.computeInt32Size(2, keyboardType);
    }
    if (language != null) {
      size += CodedOutputStream.computeStringSize(3, language);
    }
    if (inputMode != null) {
      size += CodedOutputStream.computeStringSize(4, inputMode);
    }
    if (themeType != 0) {
      size += CodedOutputStream.computeInt32Size(5, themeType);
    }
    if (gestureMode != 0) {
      size += CodedOutputStream.computeInt32Size(6, gestureMode);
    }
    return size;
  }

  @Override
  protected void runtimeWrite(CodedOutputStream output) {
    if (imeType != 0) {
      output.writeInt32(1, imeType);
    }
    if (keyboardType != 0) {
      output.writeInt32(2, keyboardType);
    }
    if (language != null) {
      output.writeString(3, language);
    }
    if (inputMode != null) {
      output.writeString(4, inputMode);
    }
    if (themeType != 0) {
      output.writeInt32(5, themeType);
    }
    if (gestureMode != 0) {
      output.writeInt32(6, gestureMode);
    }
    // Unknown fields kept from an earlier parse are written after the known ones.
    writeUnknownFields(output);
  }

  @Override
  protected void runtimeMerge(CodedInputStream input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          // A tag of 0 means the input has ended, so merging stops.
          return;
        case 8:
          // A repeated field overwrites the earlier value, so the last one wins.
          imeType = input.readInt32();
          break;
        case 16:
          keyboardType = input.readInt32();
          break;
        // A tag is the field number shifted left by 3, ORed with the wire type: 26 is field 3 with
        // type 2 (length-delimited), and 8 is field 1 with type 0 (varint).
        case 26:
          language = input.readString();
          break;
        case 34:
          inputMode = input.readString();
          break;
        case 40:
          themeType = input.readInt32();
          break;
        case 48:
          gestureMode = input.readInt32();
          break;
        default:
          // An unrecognized tag is kept for later rewriting; when storeUnknownField returns false,
          // merging stops there.
          if (!storeUnknownField(input, tag)) {
            return;
          }
          break;
      }
    }
  }
}
