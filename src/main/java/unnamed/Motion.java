/*
 * Holds two floats, an int32 and a boolean as fields 1 to 4 and converts them to and from the
 * protobuf wire format. writeTo and computeSerializedSize both leave out a field equal to its zero
 * default, and a field missing from input keeps the constructor's value on read. equals and
 * hashCode compare floats by bit pattern, and copy relies on super.copyMessage() alone because
 * every declared field is primitive.
 */
package unnamed;

public final class Motion extends ExtendableMessage implements Cloneable {
    public float angle;
    public float speed;
    public int steps;
    public boolean reversed;
    
    public Motion() {
        angle = 0;
        speed = 0;
        steps = 0;
        reversed = false;
        unknownFieldData = null;
        cachedSize = -1;
    }

    public final Motion copy() {
        try {
            return (Motion) super.copyMessage();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) { return true; }
        if (!(o instanceof Motion)) { return false; }
        final Motion other = (Motion) o;
        // Comparing floatToIntBits rather than using == makes NaN equal to itself and tells 0.0f
        // from -0.0f, which keeps equals consistent with hashCode.
        return
            Float.floatToIntBits(angle) == Float.floatToIntBits(other.angle) &&
            Float.floatToIntBits(speed) == Float.floatToIntBits(other.speed) &&
            steps == other.steps &&
            reversed == other.reversed &&
            ((unknownFieldData == null || unknownFieldData.a()) ? (other.unknownFieldData == null || other.unknownFieldData.a()) : unknownFieldData.equals(other.unknownFieldData));
    }
    @Override
    public final int hashCode() {
        int result = 527 + getClass().getName().hashCode();
        result = 31 * result + Float.floatToIntBits(angle);
        result = 31 * result + Float.floatToIntBits(speed);
        result = 31 * result + steps;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = 31 * result + (reversed ? 1231 : 1237);
        result = 31 * result + ((unknownFieldData == null || unknownFieldData.a()) ? 0 : unknownFieldData.hashCode());
        return result;
    }
    
    @Override
    public final void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, CodedOutputStream.OutOfSpaceException {
        // The bit-pattern test treats -0.0f as different from 0.0f, so a negative zero is written
        // and comes back unchanged.
        if (Float.floatToIntBits(angle) != Float.floatToIntBits(0.0F)) { output.writeFloat(1, angle); }
        if (Float.floatToIntBits(speed) != Float.floatToIntBits(0.0F)) { output.writeFloat(2, speed); }
        if (steps != 0) { output.writeInt32(3, steps); }
        if (reversed != false) { output.writeBool(4, reversed); }
        super.writeTo(output);
    }
    @Override
    protected final int computeSerializedSize() {
        int result = super.computeSerializedSize();
        // A float takes four bytes after its tag. steps is a varint sized by its value. These
        // conditions must stay in step with writeTo.
        if (Float.floatToIntBits(angle) != Float.floatToIntBits(0.0F)) { result += CodedOutputStream.computeTagSize(1) + 4; }
        if (Float.floatToIntBits(speed) != Float.floatToIntBits(0.0F)) { result += CodedOutputStream.computeTagSize(2) + 4; }
        if (steps != 0) { result += CodedOutputStream.computeInt32Size(3, steps); }
        if (reversed != false) { result += CodedOutputStream.computeTagSize(4) + 1; }
        return result;
    }
    @Override
    public final ExtendableMessage copyMessage() { return copy(); }
    @Override
    public final MergeResult mergeFrom(CodedInputStream input) {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!super.storeUnknownField(input, tag)) { return this; }
                    break;
                // Tag 13 is field 1 with wire type 5, read as 32 raw bits and turned back into a
                // float, and 21 is field 2 the same way; 24 and 32 are fields 3 and 4 as varints.
                case 13: angle = Float.intBitsToFloat(input.readFixed32()); break;
                case 21: speed = Float.intBitsToFloat(input.readFixed32()); break;
                case 24: steps = input.readInt32(); break;
                case 32: reversed = input.readBool(); break;
            }
        }
    }
    @Override
    public final MergeResult copyForMerge() { return copy(); }
    @Override
    public final Object clone() { return copy(); }
}
