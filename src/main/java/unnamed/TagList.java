/*
 * Holds a name and a list of strings as a protocol-buffer message, writing each non-null list
 * entry as a separate field-2 string. getCache lazily supplies one shared zero-length TagList
 * array, which ResourceBundle uses as its starting value. Reading appends incoming strings to a
 * new, larger array rather than writing into the current one.
 */
package unnamed;

public final class TagList extends ExtendableMessage<TagList> {
    public static volatile TagList[] cache;

    public String name;

    public String[] values;

    public static TagList[] getCache() {
        if (TagList.cache == null) {
            // Double-checked locking on the shared ArrayUtil.lock; the second check stops two
            // threads that both saw null from each creating an array.
            synchronized (ArrayUtil.lock) {
                if (TagList.cache == null) {
                    TagList.cache = new TagList[0];
                }
            }
        }
        return TagList.cache;
    }

    public TagList() {
        this.name = "";
        this.values = WireFormatNano.EMPTY_STRINGS;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        if (name != null && !name.equals("")) {
            output.writeString(1, name);
        }
        if (values != null && values.length > 0) {
            for (int i = 0; i < values.length; ++i) {
                final String element = values[i];
                if (element != null) {
                    output.writeString(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (name != null && !name.equals("")) {
            size += CodedOutputStream.computeStringSize(1, name);
        }
        if (values != null && values.length > 0) {
            // Tag 18 fits in one varint byte, so each element adds exactly 1. Example: for {"ab",
            // null, "c"}, computeStringSizeNoTag gives 3 and 2 (length byte plus characters),
            // dataCount is 2, and the field adds 7.
            int totalSize = 0;
            int dataCount = 0;
            for (int i = 0; i < values.length; ++i) {
                final String element = values[i];
                if (element != null) {
                    ++dataCount;
                    totalSize += CodedOutputStream.computeStringSizeNoTag(element);
                }
            }
            // one tag byte per non-null element
            size += totalSize + dataCount * 1;
        }
        return size;
    }

    @Override
    public MergeResult mergeFrom(final CodedInputStream input) {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    name = input.readString();
                    continue;
                }
                case 18: {
                    // As in ResourceBundle, the existing values are copied first, then each string
                    // except the last is followed by a readTag that consumes the next record's
                    // tag.
                    final int arrayLength = WireFormatNano.repeatedFieldArrayLength(input, 18);
                    int index = (values == null) ? 0 : values.length;
                    final String[] newArray = new String[index + arrayLength];
                    if (index != 0) {
                        System.arraycopy(values, 0, newArray, 0, index);
                    }
                    while (index < newArray.length - 1) {
                        newArray[index] = input.readString();
                        input.readTag();
                        ++index;
                    }
                    // The last string is read without a following readTag, so the outer loop sees
                    // the next tag.
                    newArray[index] = input.readString();
                    values = newArray;
                    continue;
                }
                default: {
                    if (!super.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
