/*
 * Holds a bool and two ints on fields 1 to 3, each written only when not at its default. On read,
 * field 3 is accepted only in the range 0 to 4. Anything else goes to the unknown-field store, and
 * imageInsertResult is left as it was.
 */
package unnamed;

import unnamed.SerializationErrors.ParseFailure;

public final class KeyboardResult extends LiteMessage<KeyboardResult> {
    public boolean flag = false;
    public int code = 0;
    public int imageInsertResult = 0;

    public KeyboardResult() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedWriter output) throws IoFailure, ParseFailure {
        if (flag) {
            output.writeBool(1, flag);
        }
        if (code != 0) {
            output.writeInt32(2, code);
        }
        if (imageInsertResult != 0) {
            output.writeInt32(3, imageInsertResult);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (flag) {
            // A true bool costs its tag plus exactly one byte, while false is not written and adds
            // nothing.
            size += CodedWriter.computeTagSize(1) + 1;
        }
        if (code != 0) {
            size += CodedWriter.computeInt32Size(2, code);
        }
        if (this.imageInsertResult != 0) {
            size += CodedWriter.computeInt32Size(3, this.imageInsertResult);
        }
        return size;
    }

    @Override
    public final KeyboardResult mergeFrom(CodedReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    flag = input.readBool();
                    break;
                case 16:
                    // code takes any int32, unlike field 3, which is range-checked below.
                    code = input.readInt32();
                    break;
                case 24:
                    {
                        // The position is saved before the varint so the catch can rewind and let
                        // storeUnknownField reread the value of tag 24 in full.
                        int position = input.getPosition();
                        try {
                            int value = input.readInt32();
                            // Example: 3 is stored, but 5 or -1 throws and is caught below, where
                            // it is kept only as unknown field data.
                            if (value >= 0 && value <= 4) {
                                imageInsertResult = value;
                                break;
                            }
                            throw new IllegalArgumentException(new StringBuilder(57).append(value).append(" is not a valid enum KeyboardImageInsertResult").toString());
                        } catch (IllegalArgumentException e) {
                            // out-of-range values are kept as an unknown field
                            input.rewindToPosition(position);
                            storeUnknownField(input, tag);
                            break;
                        }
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
