/*
 * A nano protocol-buffer message of four string fields. writeTo and computeSerializedSize both
 * skip any field equal to the empty string, so a field left at its default adds no bytes.
 * mergeFrom reads tags until the input ends. Unknown fields kept by the superclass are written
 * after the four known ones and are counted in the size.
 */
package com.google.android.apps.inputmethod.libs.theme.proto.nano;

import unnamed.CodedInputByteBufferNano;
import unnamed.CodedOutputByteBufferNano;
import unnamed.CodedOutputStream;
import unnamed.ExtendableMessageNano;
import unnamed.MessageNano;

/**
 * One theme of an index category: its id (field 1), its title (field 2), and the addresses of its
 * thumbnail (field 3) and of its theme package (field 4), relative to the index's base URL.
 */
public final class ThemeIndexProto$ThemeInfo extends ExtendableMessageNano<ThemeIndexProto$ThemeInfo> {
  public static final ThemeIndexProto$ThemeInfo[] EMPTY_ARRAY = new ThemeIndexProto$ThemeInfo[0];

  public String themeId = "";
  public String title = "";
  public String thumbnailUrl = "";
  public String packageUrl = "";

  @Override
  public void writeTo(CodedOutputByteBufferNano output) {
    if (!themeId.isEmpty()) {
      output.writeString(1, themeId);
    }
    if (!title.isEmpty()) {
      output.writeString(2, title);
    }
    if (!thumbnailUrl.isEmpty()) {
      output.writeString(3, thumbnailUrl);
    }
    if (!packageUrl.isEmpty()) {
      output.writeString(4, packageUrl);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!themeId.isEmpty()) {
      size += CodedOutputStream.computeStringSize(1, themeId);
    }
    if (!title.isEmpty()) {
      size += CodedOutputStream.computeStringSize(2, title);
    }
    if (!thumbnailUrl.isEmpty()) {
      size += CodedOutputStream.computeStringSize(3, thumbnailUrl);
    }
    if (!packageUrl.isEmpty()) {
      size += CodedOutputStream.computeStringSize(4, packageUrl);
    }
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      // Each tag is the field number shifted left three bits, or'd with wire type 2
      // (length-delimited). Field 1 gives 1*8+2 = 10 and field 4 gives 34. Tag 0 marks the end of
      // the input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          themeId = input.readString();
          break;
        case 18:
          title = input.readString();
          break;
        case 26:
          thumbnailUrl = input.readString();
          break;
        case 34:
          packageUrl = input.readString();
          break;
        default:
          // Any other tag is stored as an unknown field so it can be written back. A false result
          // from storeUnknownField, as for an end-group tag, ends parsing.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
