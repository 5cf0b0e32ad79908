/*
 * Pairs a string title on field 1 with a bool on field 2. When writing and sizing, an empty or
 * null title and a false flag are skipped.
 */
package unnamed;

import unnamed.SerializationErrors.ParseFailure;

public final class NamedFlag extends LiteMessage<NamedFlag> {
    public String title = "";
    public boolean enabled = false;

    public NamedFlag() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedWriter output) throws IoFailure, ParseFailure {
        if (title != null && !title.equals("")) {
            output.writeString(1, title);
        }
        if (enabled) {
            output.writeBool(2, enabled);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors the writeTo check, and computeStringSize covers the tag, the length prefix and
        // the UTF-8 bytes of the title.
        if (title != null && !title.equals("")) {
            size += CodedWriter.computeStringSize(1, title);
        }
        if (enabled) {
            size += CodedWriter.computeTagSize(2) + 1;
        }
        return size;
    }

    @Override
    public final NamedFlag mergeFrom(CodedReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 length-delimited and tag 16 below is field 2 as a varint. A
                // repeated entry overwrites the earlier one.
                case 10:
                    title = input.readString();
                    break;
                case 16:
                    enabled = input.readBool();
                    break;
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
