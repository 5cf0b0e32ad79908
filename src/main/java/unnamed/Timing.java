/*
 * Holds an int32 and two doubles as fields 2 to 4, each with a non-zero default, and converts them
 * to and from the protobuf wire format. writeTo leaves out any field still at its default,
 * computeSerializedSize counts the same fields, and mergeFrom sets only the fields it meets, so
 * absent ones keep the constructor's values. equals and hashCode compare the doubles by bit
 * pattern, and copy needs nothing beyond super.copyMessage() because all fields are primitive.
 */
package unnamed;

public final class Timing extends ExtendableMessage implements Cloneable {
    public int count;
    public double ratio;
    public double limit;
    
    public Timing() {
        // Defaults must match the constants in writeTo and computeSerializedSize(), because fields
        // holding these values are not written.
        count = 10;
        ratio = 5;
        limit = 10;
        unknownFieldData = null;
        cachedSize = -1;
    }
    
    /** Deep-copies the current object. */
    public final Timing copy() {
        try {
            return (Timing) super.copyMessage();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) { return true; }
        if (!(o instanceof Timing)) { return false; }
        final Timing other = (Timing) o;
        return
            count == other.count &&
            Double.doubleToLongBits(ratio) == Double.doubleToLongBits(other.ratio) &&
            Double.doubleToLongBits(limit) == Double.doubleToLongBits(other.limit) &&
            ((unknownFieldData == null || unknownFieldData.a()) ? (other.unknownFieldData == null || other.unknownFieldData.a()) : unknownFieldData.equals(other.unknownFieldData));
    }
    @Override
    public final int hashCode() {
        int result = 527 + getClass().getName().hashCode();
        result = 31 * result + count;
        long a, b;
        // Each double's 64 bits are folded to 32 by XOR of the high and low halves, as
        // Double.hashCode does; a and b only hold the bits so each is computed once.
        result = 31 * result + (int) ((a = Double.doubleToLongBits(ratio)) ^ (a >>> 32));
        result = 31 * result + (int) ((b = Double.doubleToLongBits(limit)) ^ (b >>> 32));
        result = 31 * result + ((unknownFieldData == null || unknownFieldData.a()) ? 0 : unknownFieldData.hashCode());
        return result;
    }
    
    @Override
    public final void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, CodedOutputStream.OutOfSpaceException {
        if (count != 10) { output.writeInt32(2, count); }
        // Comparing bit patterns skips only the exact default 5.0; -0.0 or a value off by the last
        // bit is written.
        if (Double.doubleToLongBits(ratio) != Double.doubleToLongBits(5.0D)) { output.writeDouble(3, ratio); }
        if (Double.doubleToLongBits(limit) != Double.doubleToLongBits(10.0D)) { output.writeDouble(4, limit); }
        super.writeTo(output);
    }
    @Override
    protected final int computeSerializedSize() {
        int result = super.computeSerializedSize();
        // count is a varint whose size depends on its value, so computeInt32Size computes it. The
        // doubles always take eight bytes after the tag.
        if (count != 10) { result += CodedOutputStream.computeInt32Size(2, count); }
        if (Double.doubleToLongBits(ratio) != Double.doubleToLongBits(5.0D)) { result += CodedOutputStream.computeTagSize(3) + 8; }
        if (Double.doubleToLongBits(limit) != Double.doubleToLongBits(10.0D)) { result += CodedOutputStream.computeTagSize(4) + 8; }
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
                // Tag 16 is field 2 as a varint; 25 and 33 are fields 3 and 4 with wire type 1,
                // read as 64 raw bits and turned back into doubles.
                case 16: count = input.readInt32(); break;
                case 25: ratio = Double.longBitsToDouble(input.readFixed64()); break;
                case 33: limit = Double.longBitsToDouble(input.readFixed64()); break;
            }
        }
    }
    @Override
    public final MergeResult copyForMerge() { return copy(); }
    @Override
    public final Object clone() { return copy(); }
}
