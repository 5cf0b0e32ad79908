/*
 * Holds a boolean and eight doubles as fields 1 to 9, each with its own default, and converts them
 * to and from the protobuf wire format. writeTo writes a field only when it differs from its
 * default, computeSerializedSize counts the same fields, and mergeFrom sets only the fields it
 * reads, leaving the rest at the constructor's values. equals and hashCode compare the doubles by
 * bit pattern and include the unknown-field data under matching conditions. copy relies on
 * super.copyMessage() alone.
 */
package unnamed;

public final class Tuning extends ExtendableMessage implements Cloneable {
    public boolean enabled;
    public double maxSpeed;
    public double maxHeight;
    public double minDistance;
    public double radius;
    public double threshold;
    public double offset;
    public double scale;
    public double factor;
    
    /** Initializes default values. */
    public Tuning() {
        // These defaults must match the constants in writeTo and computeSerializedSize(). A field
        // left at its default is skipped on write and comes back from this constructor on read.
        enabled = false;
        maxSpeed = 40;
        maxHeight = 50;
        minDistance = 20;
        radius = 25;
        threshold = 12;
        offset = 17;
        // 0.1 has no exact binary form, but writeTo compares against the literal 0.1D, which
        // yields the same bits as this assignment, so an unchanged scale is still skipped.
        scale = 0.1;
        factor = 1;
        unknownFieldData = null;
        cachedSize = -1;
    }
    
    /** Deep-copies the current object. */
    public final Tuning copy() {
        try {
            // Only primitive fields are declared here, so nothing beyond super.copyMessage() is
            // copied. The class implements Cloneable, so the checked exception is turned into an
            // AssertionError.
            return (Tuning) super.copyMessage();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) { return true; }
        if (!(o instanceof Tuning)) { return false; }
        final Tuning other = (Tuning) o;
        // Doubles are compared through doubleToLongBits, not ==, so NaN equals NaN and 0.0 differs
        // from -0.0, matching what hashCode folds in.
        return
            enabled == other.enabled &&
            Double.doubleToLongBits(maxSpeed) == Double.doubleToLongBits(other.maxSpeed) &&
            Double.doubleToLongBits(maxHeight) == Double.doubleToLongBits(other.maxHeight) &&
            Double.doubleToLongBits(minDistance) == Double.doubleToLongBits(other.minDistance) &&
            Double.doubleToLongBits(radius) == Double.doubleToLongBits(other.radius) &&
            Double.doubleToLongBits(threshold) == Double.doubleToLongBits(other.threshold) &&
            Double.doubleToLongBits(offset) == Double.doubleToLongBits(other.offset) &&
            Double.doubleToLongBits(scale) == Double.doubleToLongBits(other.scale) &&
            Double.doubleToLongBits(factor) == Double.doubleToLongBits(other.factor) &&
            ((unknownFieldData == null || unknownFieldData.a()) ? (other.unknownFieldData == null || other.unknownFieldData.a()) : unknownFieldData.equals(other.unknownFieldData));
    }
    @Override
    public final int hashCode() {
        int result = 527 + getClass().getName().hashCode();
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = 31 * result + (enabled ? 1231 : 1237);
        long a, b, c, d, e, f, g, h;
        // Each double's 64 bits fold to 32 by XOR of the high and low halves; a to h hold the bits
        // so each is computed once.
        result = 31 * result + (int) ((a = Double.doubleToLongBits(maxSpeed)) ^ (a >>> 32));
        result = 31 * result + (int) ((b = Double.doubleToLongBits(maxHeight)) ^ (b >>> 32));
        result = 31 * result + (int) ((c = Double.doubleToLongBits(minDistance)) ^ (c >>> 32));
        result = 31 * result + (int) ((d = Double.doubleToLongBits(radius)) ^ (d >>> 32));
        result = 31 * result + (int) ((e = Double.doubleToLongBits(threshold)) ^ (e >>> 32));
        result = 31 * result + (int) ((f = Double.doubleToLongBits(offset)) ^ (f >>> 32));
        result = 31 * result + (int) ((g = Double.doubleToLongBits(scale)) ^ (g >>> 32));
        result = 31 * result + (int) ((h = Double.doubleToLongBits(factor)) ^ (h >>> 32));
        // The unknown-field term is 0 under the same condition equals uses to treat the data as
        // absent, so objects equal by that rule hash alike.
        result = 31 * result + ((unknownFieldData == null || unknownFieldData.a()) ? 0 : unknownFieldData.hashCode());
        return result;
    }
    
    @Override
    public final void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, CodedOutputStream.OutOfSpaceException {
        if (enabled != false) { output.writeBool(1, enabled); }
        // Only the exact default bits are skipped, and any other value, however close, is written.
        if (Double.doubleToLongBits(maxSpeed) != Double.doubleToLongBits(40.0D)) { output.writeDouble(2, maxSpeed); }
        if (Double.doubleToLongBits(maxHeight) != Double.doubleToLongBits(50.0D)) { output.writeDouble(3, maxHeight); }
        if (Double.doubleToLongBits(minDistance) != Double.doubleToLongBits(20.0D)) { output.writeDouble(4, minDistance); }
        if (Double.doubleToLongBits(radius) != Double.doubleToLongBits(25.0D)) { output.writeDouble(5, radius); }
        if (Double.doubleToLongBits(threshold) != Double.doubleToLongBits(12.0D)) { output.writeDouble(6, threshold); }
        if (Double.doubleToLongBits(offset) != Double.doubleToLongBits(17.0D)) { output.writeDouble(7, offset); }
        if (Double.doubleToLongBits(scale) != Double.doubleToLongBits(0.1D)) { output.writeDouble(8, scale); }
        if (Double.doubleToLongBits(factor) != Double.doubleToLongBits(1.0D)) { output.writeDouble(9, factor); }
        super.writeTo(output);
    }
    @Override
    protected final int computeSerializedSize() {
        // Each condition mirrors writeTo exactly; a field counted here but not written, or the
        // reverse, makes the size wrong. A double adds eight bytes after its tag, the boolean one.
        int result = super.computeSerializedSize();
        // For enabled true and maxSpeed 41.0 with the rest at their defaults, the boolean adds 2
        // bytes and the double 9, which is 11 on top of what super counts.
        if (enabled != false) { result += CodedOutputStream.computeTagSize(1) + 1; }
        if (Double.doubleToLongBits(maxSpeed) != Double.doubleToLongBits(40.0D)) { result += CodedOutputStream.computeTagSize(2) + 8; }
        if (Double.doubleToLongBits(maxHeight) != Double.doubleToLongBits(50.0D)) { result += CodedOutputStream.computeTagSize(3) + 8; }
        if (Double.doubleToLongBits(minDistance) != Double.doubleToLongBits(20.0D)) { result += CodedOutputStream.computeTagSize(4) + 8; }
        if (Double.doubleToLongBits(radius) != Double.doubleToLongBits(25.0D)) { result += CodedOutputStream.computeTagSize(5) + 8; }
        if (Double.doubleToLongBits(threshold) != Double.doubleToLongBits(12.0D)) { result += CodedOutputStream.computeTagSize(6) + 8; }
        if (Double.doubleToLongBits(offset) != Double.doubleToLongBits(17.0D)) { result += CodedOutputStream.computeTagSize(7) + 8; }
        if (Double.doubleToLongBits(scale) != Double.doubleToLongBits(0.1D)) { result += CodedOutputStream.computeTagSize(8) + 8; }
        if (Double.doubleToLongBits(factor) != Double.doubleToLongBits(1.0D)) { result += CodedOutputStream.computeTagSize(9) + 8; }
        return result;
    }
    @Override
    public final ExtendableMessage copyMessage() { return copy(); }
    @Override
    public final MergeResult mergeFrom(CodedInputStream input) {
        // A field may appear more than once, and each read overwrites it, so the last value wins.
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Tags not listed go to storeUnknownField, and that includes a known field
                    // number arriving with a different wire type, such as field 2 sent as a varint
                    // (tag 16).
                    if (!super.storeUnknownField(input, tag)) { return this; }
                    break;
                // Tag 8 is field 1 as a varint; tags 17 to 73 step by 8, one each for fields 2 to
                // 9, all with wire type 1, read as 64 raw bits and turned back into doubles.
                case 8: enabled = input.readBool(); break;
                case 17: maxSpeed = Double.longBitsToDouble(input.readFixed64()); break;
                case 25: maxHeight = Double.longBitsToDouble(input.readFixed64()); break;
                case 33: minDistance = Double.longBitsToDouble(input.readFixed64()); break;
                case 41: radius = Double.longBitsToDouble(input.readFixed64()); break;
                case 49: threshold = Double.longBitsToDouble(input.readFixed64()); break;
                case 57: offset = Double.longBitsToDouble(input.readFixed64()); break;
                case 65: scale = Double.longBitsToDouble(input.readFixed64()); break;
                case 73: factor = Double.longBitsToDouble(input.readFixed64()); break;
            }
        }
    }
    @Override
    public final MergeResult copyForMerge() { return copy(); }
    @Override
    public final Object clone() { return copy(); }
}
