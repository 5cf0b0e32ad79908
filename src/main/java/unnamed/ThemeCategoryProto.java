/*
 * A nano protocol buffer message for one category with two string fields and a repeated theme
 * message field. writeTo, computeSerializedSize and mergeFrom must agree on field numbers and on
 * skipping empty strings, or sizes and bytes drift apart; extensions and unknown fields go through
 * the superclass.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemeIndexProto$ThemeInfo;

import java.util.Arrays;

/**
 * A category of the theme index: its id (field 1), its title (field 2), which the theme
 * listing replaces with the localized string, and its themes (field 3). Other fields are kept as
 * read.
 */
public class ThemeCategoryProto extends ExtendableMessageNano<ThemeCategoryProto> {
  public String categoryId = "";
  public String title = "";
  public ThemeIndexProto$ThemeInfo[] themes = ThemeIndexProto$ThemeInfo.EMPTY_ARRAY;

  @Override
  public void writeTo(CodedOutputByteBufferNano output) {
    if (!categoryId.isEmpty()) {
      output.writeString(1, categoryId);
    }
    if (!title.isEmpty()) {
      output.writeString(2, title);
    }
    // Each theme is its own field 3 entry, so an empty array writes nothing.
    for (ThemeIndexProto$ThemeInfo theme : themes) {
      output.writeMessage(3, theme);
    }
    // Extension and unknown fields are written after the known ones.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!categoryId.isEmpty()) {
      size += CodedOutputStream.computeStringSize(1, categoryId);
    }
    if (!title.isEmpty()) {
      size += CodedOutputStream.computeStringSize(2, title);
    }
    for (ThemeIndexProto$ThemeInfo theme : themes) {
      size += CodedOutputStream.computeMessageSize(3, theme);
    }
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tags are the field number shifted left three bits plus wire type 2 (length-delimited):
        // 10, 18 and 26 for fields 1, 2 and 3.
        case 10:
          categoryId = input.readString();
          break;
        case 18:
          title = input.readString();
          break;
        case 26: {
          ThemeIndexProto$ThemeInfo theme = new ThemeIndexProto$ThemeInfo();
          input.readMessage(theme);
          // The array grows by one per entry, keeping the order read: three themes give three
          // copies of lengths 1, 2 and 3.
          themes = Arrays.copyOf(themes, themes.length + 1);
          themes[themes.length - 1] = theme;
          break;
        }
        default:
          // A false result ends the merge and returns what was read so far.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
