/*
 * Holds two enum-like ints, productType on field 1 and productChannel on field 2, each written
 * only when nonzero. mergeFrom checks each against its own range, 0 to 4 for field 1 and 0 to 7
 * for field 2. A value outside that range is not assigned; it is rewound and stored as unknown
 * field data, and the field stays unchanged.
 */
package unnamed;

import unnamed.SerializationErrors.ParseFailure;

public final class ProductSelection extends LiteMessage<ProductSelection> {
    public int productType = 0;
    public int productChannel = 0;

    public ProductSelection() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedWriter output) throws IoFailure, ParseFailure {
        if (productType != 0) {
            output.writeInt32(1, productType);
        }
        if (productChannel != 0) {
            output.writeInt32(2, productChannel);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (productType != 0) {
            size += CodedWriter.computeInt32Size(1, productType);
        }
        if (productChannel != 0) {
            size += CodedWriter.computeInt32Size(2, productChannel);
        }
        return size;
    }

    @Override
    public final ProductSelection mergeFrom(CodedReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1. Its varint is read after saving the position, so that
                // storeUnknownField can reread a rejected value.
                case 8:
                    {
                        int position = input.getPosition();
                        try {
                            int value = input.readInt32();
                            // Example: 2 sets productType. 6 reaches the throw, the catch below
                            // rewinds, and productType keeps its previous value, which is 0 on a
                            // fresh message.
                            if (value >= 0 && value <= 4) {
                                productType = value;
                                break;
                            }
                            throw new IllegalArgumentException(new StringBuilder(43).append(value).append(" is not a valid enum ProductType").toString());
                        } catch (IllegalArgumentException e) {
                            // out-of-range values are kept as an unknown field
                            input.rewindToPosition(position);
                            storeUnknownField(input, tag);
                            break;
                        }
                    }
                case 16:
                    {
                        int position = input.getPosition();
                        try {
                            int value = input.readInt32();
                            // Field 2 allows a wider range, so 6 is accepted here although it
                            // would be rejected for field 1.
                            if (value >= 0 && value <= 7) {
                                productChannel = value;
                                break;
                            }
                            throw new IllegalArgumentException(new StringBuilder(46).append(value).append(" is not a valid enum ProductChannel").toString());
                        } catch (IllegalArgumentException e) {
                            // Rewinding first matters because storeUnknownField then reads the
                            // varint again, so the unknown entry keeps the exact rejected value.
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
