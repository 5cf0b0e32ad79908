/*
 * Wraps one int32 as field 1, written only when nonzero and read back from tag 8.
 */
package unnamed;

import unnamed.SerializationErrors.ParseFailure;

public final class IntValue extends LiteMessage<IntValue> {
    public int number = 0;

    public IntValue() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedWriter output) throws IoFailure, ParseFailure {
        // Zero is the default, so a message holding 0 produces no bytes for this field and reads
        // back as 0.
        if (number != 0) {
            output.writeInt32(1, number);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (number != 0) {
            size += CodedWriter.computeInt32Size(1, number);
        }
        return size;
    }

    @Override
    public final IntValue mergeFrom(CodedReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type, and a later duplicate overwrites an
                // earlier one.
                case 8:
                    number = input.readInt32();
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
