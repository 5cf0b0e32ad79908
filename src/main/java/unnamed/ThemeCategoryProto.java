package unnamed;

/**
 * A category of the theme index: its id (field 1) and its title (field 2), which the theme
 * listing replaces with the localized string. Other fields are kept as read.
 */
public class ThemeCategoryProto extends ExtendableMessageNano<ThemeCategoryProto> {
  public String categoryId = "";
  public String title = "";

  @Override
  public void writeTo(CodedOutputByteBufferNano output) {
    if (!categoryId.isEmpty()) {
      output.writeString(1, categoryId);
    }
    if (!title.isEmpty()) {
      output.writeString(2, title);
    }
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
    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          categoryId = input.readString();
          break;
        case 18:
          title = input.readString();
          break;
        default:
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
