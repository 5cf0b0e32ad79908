/*
 * Stores two floats as fixed 32-bit protocol-buffer fields and skips either one whose bits equal
 * positive zero. Reading turns the raw 32 bits back into a float with Float.intBitsToFloat, so
 * values come back bit for bit.
 */
package unnamed;

public final class FloatPair extends ExtendableMessage<FloatPair> {
    public float horizontal;

    public float vertical;

    public FloatPair() {
        this.horizontal = 0.0f;
        this.vertical = 0.0f;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        // Comparing bit patterns rather than using != means -0.0f and NaN are written, and only
        // +0.0f is skipped.
        if (Float.floatToIntBits(horizontal) != Float.floatToIntBits(0.0f)) {
            output.writeFloat(1, horizontal);
        }
        if (Float.floatToIntBits(vertical) != Float.floatToIntBits(0.0f)) {
            output.writeFloat(2, vertical);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (Float.floatToIntBits(horizontal) != Float.floatToIntBits(0.0f)) {
            // A fixed32 field always takes four data bytes, plus one tag byte for field 1, so five
            // bytes in all.
            size += CodedOutputStream.computeTagSize(1) + 4;
        }
        if (Float.floatToIntBits(vertical) != Float.floatToIntBits(0.0f)) {
            size += CodedOutputStream.computeTagSize(2) + 4;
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
                // 13 is field 1 with wire type 5 (32-bit); 21 below is field 2 with the same type.
                case 13: {
                    this.horizontal = Float.intBitsToFloat(input.readFixed32());
                    continue;
                }
                case 21: {
                    this.vertical = Float.intBitsToFloat(input.readFixed32());
                    continue;
                }
                default: {
                    // An unlisted tag the base class does not accept ends the read.
                    if (!super.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
