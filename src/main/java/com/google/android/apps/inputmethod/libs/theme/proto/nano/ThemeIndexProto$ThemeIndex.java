/*
 * Holds a list of theme index entries as a protobuf nano message and converts it to and from the
 * wire format. writeTo and computeSerializedSize walk the same themes array and skip the same null
 * slots, so the computed size matches the bytes written. mergeFrom appends parsed entries to
 * whatever array is already held rather than replacing it.
 */
package com.google.android.apps.inputmethod.libs.theme.proto.nano;

import unnamed.CodedInputByteBufferNano;
import unnamed.CodedOutputByteBufferNano;
import unnamed.ExtendableMessageNano;
import unnamed.MessageNano;
import unnamed.ProtoSerializationException;
import unnamed.ThemeIndexEntry;
import unnamed.WireFormatNano;

/**
   * Index of themes.
*/
public class ThemeIndexProto$ThemeIndex extends ExtendableMessageNano<ThemeIndexProto$ThemeIndex> {

  public ThemeIndexEntry[] themes;

  public ThemeIndexProto$ThemeIndex() {
    this.themes = ThemeIndexEntry.emptyArray();
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
      throws ProtoSerializationException {
    // A null or zero-length array writes nothing, and null elements are skipped, matching the
    // tests in computeSerializedSize.
    if (this.themes != null && this.themes.length > 0) {
      for (int i = 0; i < this.themes.length; i++) {
        ThemeIndexEntry element = this.themes[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.themes != null && this.themes.length > 0) {
      for (int i = 0; i < this.themes.length; i++) {
        ThemeIndexEntry element = this.themes[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 with wire type 2 (length-delimited), that is (1 << 3) | 2. Existing
        // entries are kept and new ones appended: with 2 entries held and 3 consecutive tagged
        // entries in the input, newArray has length 5 and slots 2 to 4 are filled.
        case 10: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.themes == null ? 0 : this.themes.length;
          ThemeIndexEntry[] newArray = new ThemeIndexEntry[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.themes, 0, newArray, 0, i);
          }
          while (i < newArray.length - 1) {
            newArray[i] = new ThemeIndexEntry();
            input.readMessage(newArray[i]);
            // Consumes the tag of the next repeated entry that getRepeatedFieldArrayLength
            // counted; the last entry skips this so the outer loop reads the following tag itself.
            input.readTag();
            i++;
          }
          // Last one without readTag.
          newArray[i] = new ThemeIndexEntry();
          input.readMessage(newArray[i]);
          this.themes = newArray;
          break;
        }
        default: {
          // When storeUnknownField reports false, parsing stops and the message as read so far is
          // returned.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

}
