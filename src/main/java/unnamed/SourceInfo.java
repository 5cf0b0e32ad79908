/*
 * Wraps one enum-like int, source, on field 1. It is written only when nonzero, and when reading
 * only 0 to 2 is accepted.
 */
package unnamed;

import unnamed.SerializationErrors.ParseFailure;

public final class SourceInfo extends LiteMessage<SourceInfo> {
    public int source = 0;

    public SourceInfo() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedWriter output) throws IoFailure, ParseFailure {
        if (source != 0) {
            output.writeInt32(1, source);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This must match the writeTo condition so the computed size equals the bytes written.
        if (source != 0) {
            size += CodedWriter.computeInt32Size(1, source);
        }
        return size;
    }

    @Override
    public final SourceInfo mergeFrom(CodedReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    {
                        // The saved position lets the catch rewind to the start of the varint, so
                        // storeUnknownField rereads the whole value.
                        int position = input.getPosition();
                        try {
                            int value = input.readInt32();
                            // Example: 1 is stored, but 3 or a negative value throws, and source
                            // keeps its earlier value, which is 0 on a fresh message.
                            if (value >= 0 && value <= 2) {
                                source = value;
                                break;
                            }
                            throw new IllegalArgumentException(new StringBuilder(38).append(value).append(" is not a valid enum Source").toString());
                        } catch (IllegalArgumentException e) {
                            // out-of-range values are kept as an unknown field
                            input.rewindToPosition(position);
                            storeUnknownField(input, tag);
                            break;
                        }
                    }
                default:
                    // Unrecognized tags go to the base class, and when that call returns false,
                    // parsing ends here.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
