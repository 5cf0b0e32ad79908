/*
 * Holds a repeated string on field 1. writeTo writes one field-1 entry per non-null element, and
 * mergeFrom appends each run of field-1 entries to the array.
 */
package unnamed;

import unnamed.SerializationErrors.ParseFailure;

public final class StringList extends LiteMessage<StringList> {
    public String[] values = ProtoUtil.EMPTY_STRING_ARRAY;

    public StringList() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedWriter output) throws IoFailure, ParseFailure {
        // Null elements are skipped, so they are not counted in computeSerializedSize either and
        // do not survive a round trip.
        if (values != null && values.length > 0) {
            for (int i = 0; i < values.length; i++) {
                String element = values[i];
                if (element != null) {
                    output.writeString(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (values != null && values.length > 0) {
            // The string sizes are summed without tags, and one byte per element is added after,
            // since tag 10 fits in one byte. Example: ["ab", "c"] gives (1+2)+(1+1) = 5 data bytes
            // plus 2 tag bytes, 7 in all.
            int dataSize = 0;
            int count = 0;
            for (int i = 0; i < values.length; i++) {
                String element = values[i];
                if (element != null) {
                    count++;
                    dataSize += CodedWriter.computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            // one tag byte per non-null element
            size += 1 * count;
        }
        return size;
    }

    @Override
    public final StringList mergeFrom(CodedReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    {
                        // Here count is the number of entries to read, and they are appended after
                        // the existing values.
                        int count = ProtoUtil.getRepeatedFieldArrayLength(input, 10);
                        int pos = values == null ? 0 : values.length;
                        String[] newValues = new String[count + pos];
                        if (pos != 0)
                            System.arraycopy(values, 0, newValues, 0, pos);
                        // Each string but the last is followed by readTag to consume the next
                        // entry's tag. The last one is left for the readTag of the switch, which
                        // then sees what follows.
                        while (pos < newValues.length - 1) {
                            newValues[pos] = input.readString();
                            input.readTag();
                            pos++;
                        }
                        newValues[pos] = input.readString();
                        values = newValues;
                        break;
                    }
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
