/*
 * Wraps one string on field 1, written only when non-null and non-empty and read back from tag 10.
 */
package unnamed;

import unnamed.SerializationErrors.ParseFailure;

public final class StringValue extends LiteMessage<StringValue> {
    public String value = "";

    public StringValue() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedWriter output) throws IoFailure, ParseFailure {
        // An empty string and null both write nothing, so after a round trip a null comes back as
        // the default "".
        if (value != null && !value.equals("")) {
            output.writeString(1, value);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (value != null && !value.equals("")) {
            size += CodedWriter.computeStringSize(1, value);
        }
        return size;
    }

    @Override
    public final StringValue mergeFrom(CodedReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 length-delimited, and a later duplicate replaces the earlier
                // string.
                case 10:
                    value = input.readString();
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
