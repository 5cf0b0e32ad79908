/*
 * Wraps one enum-like int, entryPoint, on field 1. It is written only when nonzero and read back
 * only if it lies in 0 to 7; any other value is kept as unknown field data.
 */
package unnamed;

import unnamed.SerializationErrors.ParseFailure;

public final class SettingsEntry extends LiteMessage<SettingsEntry> {
    public int entryPoint = 0;

    public SettingsEntry() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedWriter output) throws IoFailure, ParseFailure {
        if (entryPoint != 0) {
            output.writeInt32(1, entryPoint);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Zero is both the default and a valid value, so an explicit 0 is not written and reads
        // back unchanged.
        if (entryPoint != 0) {
            size += CodedWriter.computeInt32Size(1, entryPoint);
        }
        return size;
    }

    @Override
    public final SettingsEntry mergeFrom(CodedReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    {
                        // The position before the varint is kept so a rejected value can be
                        // rewound and stored whole.
                        int position = input.getPosition();
                        try {
                            int value = input.readInt32();
                            // Example: 7 is stored, but 8 throws and is caught. entryPoint then
                            // stays at its previous value while the raw 8 goes to the unknown
                            // fields.
                            if (value >= 0 && value <= 7) {
                                entryPoint = value;
                                break;
                            }
                            throw new IllegalArgumentException(new StringBuilder(50).append(value).append(" is not a valid enum SettingsEntryPoint").toString());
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
