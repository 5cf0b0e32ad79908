/*
 * Pairs a string on field 1 with an int on field 2, each skipped when at its default. mergeFrom
 * reads them back by tag, and later duplicates overwrite earlier ones.
 */
package unnamed;

import unnamed.SerializationErrors.ParseFailure;

public final class TextLabel extends LiteMessage<TextLabel> {
    public String text = "";
    public int count = 0;

    public TextLabel() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedWriter output) throws IoFailure, ParseFailure {
        if (text != null && !text.equals("")) {
            output.writeString(1, text);
        }
        if (count != 0) {
            output.writeInt32(2, count);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (text != null && !text.equals("")) {
            size += CodedWriter.computeStringSize(1, text);
        }
        // This must match the condition in writeTo so the size agrees with the bytes written.
        if (count != 0) {
            size += CodedWriter.computeInt32Size(2, count);
        }
        return size;
    }

    @Override
    public final TextLabel mergeFrom(CodedReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    text = input.readString();
                    break;
                // Tag 16 is field 2 as a varint (2 << 3 | 0), and count accepts any int32 without
                // a range check.
                case 16:
                    count = input.readInt32();
                    break;
                default:
                    // When storeUnknownField returns false, parsing stops and the message read so
                    // far is returned.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
