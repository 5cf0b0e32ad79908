/*
 * Holds a label, a rank and a float weight as a protocol-buffer message. Through getCache it also
 * supplies one shared zero-length array, which ResourceBundle uses as its empty entries list. Each
 * field is written only when it differs from its default, and the weight is tested by bit pattern.
 */
package unnamed;

public final class WeightedEntry extends ExtendableMessage<WeightedEntry> {
    public static volatile WeightedEntry[] cache;

    public String label;

    public int rank;

    public float weight;

    public static WeightedEntry[] getCache() {
        // Double-checked locking on the shared ArrayUtil.lock; the volatile field makes the
        // created array visible to other threads.
        if (WeightedEntry.cache == null) {
            synchronized (ArrayUtil.lock) {
                if (WeightedEntry.cache == null) {
                    WeightedEntry.cache = new WeightedEntry[0];
                }
            }
        }
        return WeightedEntry.cache;
    }

    public WeightedEntry() {
        this.label = "";
        this.rank = 0;
        this.weight = 0.0f;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        if (label != null && !label.equals("")) {
            output.writeString(1, label);
        }
        if (this.rank != 0) {
            output.writeInt32(2, this.rank);
        }
        // The bit comparison means -0.0f and NaN are written, while +0.0f is not.
        if (Float.floatToIntBits(this.weight) != Float.floatToIntBits(0.0f)) {
            output.writeFloat(3, this.weight);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (label != null && !label.equals("")) {
            size += CodedOutputStream.computeStringSize(1, label);
        }
        if (this.rank != 0) {
            size += CodedOutputStream.computeInt32Size(2, this.rank);
        }
        if (Float.floatToIntBits(this.weight) != Float.floatToIntBits(0.0f)) {
            // One tag byte for field 3 plus four fixed bytes, so five bytes whenever a weight is
            // written.
            size += CodedOutputStream.computeTagSize(3) + 4;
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
                case 10: {
                    label = input.readString();
                    continue;
                }
                case 16: {
                    this.rank = input.readInt32();
                    continue;
                }
                // 29 is field 3 with wire type 5, a fixed 32-bit value whose bits become the float
                // unchanged.
                case 29: {
                    this.weight = Float.intBitsToFloat(input.readFixed32());
                    continue;
                }
                default: {
                    if (!super.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
