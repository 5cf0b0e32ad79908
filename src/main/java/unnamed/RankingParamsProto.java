/*
 * Holds one float and seven int settings as a message that serializes to and parses from the
 * protobuf wire format. Each field starts at a non-zero default set in the constructor. writeTo
 * and computeSerializedSize skip any field still equal to its default, so both must agree with the
 * constructor on every default value. mergeFrom reads fields 6 to 13 back by tag, and unknown
 * fields go to unknownFieldData and count in equality and hashing.
 */
package unnamed;

public final class RankingParamsProto extends ExtendableMessage implements Cloneable {
    public float threshold;
    public int minCount;
    public int maxCount;
    public int limit;
    public int timeoutMs;
    public int mode;
    public int delayMs;
    public int retries;

    public RankingParamsProto() {
        // These defaults are repeated in writeTo and computeSerializedSize; changing one here
        // without the others makes the written output disagree with the defaults.
        this.threshold = -10.0f;
        this.minCount = 3;
        this.maxCount = 10000;
        this.limit = 12000;
        this.timeoutMs = 13000;
        this.mode = 1;
        this.delayMs = 1000;
        this.retries = 10;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Uses the superclass copy, not this.copyMessage, because copyMessage below calls back into
     * copy. Cloneable makes the checked exception impossible here.
     */
    public final RankingParamsProto copy() {
        try {
            return (RankingParamsProto) super.copyMessage();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RankingParamsProto)) {
            return false;
        }
        RankingParamsProto rankingParamsProto = (RankingParamsProto) o;
        // floatToIntBits makes a NaN threshold equal to another NaN and keeps 0.0f and -0.0f
        // apart, matching hashCode, which hashes the same bits.
        if (Float.floatToIntBits(this.threshold) != Float.floatToIntBits(rankingParamsProto.threshold)) {
            return false;
        }
        if (this.minCount != rankingParamsProto.minCount) {
            return false;
        }
        if (this.maxCount != rankingParamsProto.maxCount) {
            return false;
        }
        if (this.limit != rankingParamsProto.limit) {
            return false;
        }
        if (this.timeoutMs != rankingParamsProto.timeoutMs) {
            return false;
        }
        if (this.mode != rankingParamsProto.mode) {
            return false;
        }
        if (this.delayMs != rankingParamsProto.delayMs) {
            return false;
        }
        if (this.retries != rankingParamsProto.retries) {
            return false;
        }
        // If this side's unknownFieldData is null or its a() returns true, the other side only has
        // to pass that same test; otherwise the two are compared with equals.
        if (this.unknownFieldData == null || this.unknownFieldData.a()) {
            return rankingParamsProto.unknownFieldData == null || rankingParamsProto.unknownFieldData.a();
        } else {
            return this.unknownFieldData.equals(rankingParamsProto.unknownFieldData);
        }
    }

    @Override
    public final int hashCode() {
        int i;
        // Starts from 17 * 31 = 527 plus the class name's hash and folds each field in with * 31,
        // the float by its bits. The final * 31 leaves room for the unknown-field hash added
        // below.
        int hashCode = (((((((((((((((((getClass().getName().hashCode() + 527) * 31) + Float.floatToIntBits(this.threshold)) * 31) + this.minCount) * 31) + this.maxCount) * 31) + this.limit) * 31) + this.timeoutMs) * 31) + this.mode) * 31) + this.delayMs) * 31) + this.retries) * 31;
        if (this.unknownFieldData == null || this.unknownFieldData.a()) {
            i = 0;
        } else {
            i = this.unknownFieldData.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws InvalidProtocolBufferException, CodedOutputStream.OutOfSpaceException {
        // Field 6 is a float written as fixed 32 bits, and only when its bits differ from those of
        // -10.0f.
        if (Float.floatToIntBits(this.threshold) != Float.floatToIntBits(-10.0f)) {
            codedOutputStream.writeFloat(6, this.threshold);
        }
        if (this.minCount != 3) {
            codedOutputStream.writeInt32(7, this.minCount);
        }
        if (this.maxCount != 10000) {
            codedOutputStream.writeInt32(8, this.maxCount);
        }
        if (this.limit != 12000) {
            codedOutputStream.writeInt32(9, this.limit);
        }
        if (this.timeoutMs != 13000) {
            codedOutputStream.writeInt32(10, this.timeoutMs);
        }
        if (this.mode != 1) {
            codedOutputStream.writeInt32(11, this.mode);
        }
        if (this.delayMs != 1000) {
            codedOutputStream.writeInt32(12, this.delayMs);
        }
        if (this.retries != 10) {
            codedOutputStream.writeInt32(13, this.retries);
        }
        super.writeTo(codedOutputStream);
    }

    @Override
    protected final int computeSerializedSize() {
        // Must count the same fields writeTo writes, under the same default checks.
        int c = super.computeSerializedSize();
        if (Float.floatToIntBits(this.threshold) != Float.floatToIntBits(-10.0f)) {
            // A float always takes 4 bytes after its tag. The tag for field 6 (6 * 8 = 48, under
            // 128) is one byte, so the field takes 5 bytes in all.
            c += CodedOutputStream.computeTagSize(6) + 4;
        }
        if (this.minCount != 3) {
            c += CodedOutputStream.computeInt32Size(7, this.minCount);
        }
        if (this.maxCount != 10000) {
            c += CodedOutputStream.computeInt32Size(8, this.maxCount);
        }
        if (this.limit != 12000) {
            c += CodedOutputStream.computeInt32Size(9, this.limit);
        }
        if (this.timeoutMs != 13000) {
            c += CodedOutputStream.computeInt32Size(10, this.timeoutMs);
        }
        if (this.mode != 1) {
            c += CodedOutputStream.computeInt32Size(11, this.mode);
        }
        if (this.delayMs != 1000) {
            c += CodedOutputStream.computeInt32Size(12, this.delayMs);
        }
        if (this.retries != 10) {
            return c + CodedOutputStream.computeInt32Size(13, this.retries);
        }
        return c;
    }

    @Override
    public final ExtendableMessage copyMessage() {
        return copy();
    }

    @Override
    public final MergeResult copyForMerge() {
        return copy();
    }

    @Override
    public final MergeResult mergeFrom(CodedInputStream codedInputStream) {
        while (true) {
            // A tag is the field number * 8 plus the wire type. 53 is field 6 with type 5 (fixed
            // 32-bit), and 56 to 104 in steps of 8 are fields 7 to 13 as varints. 0 ends parsing.
            int a = codedInputStream.readTag();
            switch (a) {
                case 0:
                    return this;
                case 53:
                    // The four raw bytes are turned back into the float whose bits they hold.
                    this.threshold = Float.intBitsToFloat(codedInputStream.readFixed32());
                    break;
                case 56:
                    this.minCount = codedInputStream.readInt32();
                    break;
                case 64:
                    this.maxCount = codedInputStream.readInt32();
                    break;
                case 72:
                    this.limit = codedInputStream.readInt32();
                    break;
                case 80:
                    this.timeoutMs = codedInputStream.readInt32();
                    break;
                case 88:
                    this.mode = codedInputStream.readInt32();
                    break;
                case 96:
                    this.delayMs = codedInputStream.readInt32();
                    break;
                case 104:
                    this.retries = codedInputStream.readInt32();
                    break;
                default:
                    // Unrecognized tags go to the superclass, and a false return stops parsing
                    // with the fields read so far.
                    if (!super.storeUnknownField(codedInputStream, a)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public final Object clone() {
        return copy();
    }
}
