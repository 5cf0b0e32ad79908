/*
 * Holds two int fields as a message that serializes to and parses from the protobuf wire format.
 * Both fields start at 0, and zeros are never written. writeTo and computeSerializedSize must
 * therefore skip the same fields, and mergeFrom reads them back by tag. Unknown fields live in
 * unknownFieldData and take part in equality, hashing and writing.
 */
package unnamed;

public final class IntPairProto extends ExtendableMessage implements Cloneable {
    /**
     * Volatile, so the unlocked first read in getEmptyArray sees the array only once it is fully
     * published.
     */
    public static volatile IntPairProto[] emptyArray;
    public int first;
    public int second;

    public IntPairProto() {
        this.first = 0;
        this.second = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final IntPairProto copy() {
        try {
            // Calls the superclass copy directly, because copyMessage below calls copy and would
            // loop. The class implements Cloneable, so the checked exception is treated as
            // impossible.
            return (IntPairProto) super.copyMessage();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IntPairProto)) {
            return false;
        }
        IntPairProto intPairProto = (IntPairProto) o;
        if (this.first != intPairProto.first) {
            return false;
        }
        if (this.second != intPairProto.second) {
            return false;
        }
        // If this side's unknownFieldData is null or its a() returns true, the other side only has
        // to pass that same test; otherwise the two are compared with equals.
        if (this.unknownFieldData == null || this.unknownFieldData.a()) {
            return intPairProto.unknownFieldData == null || intPairProto.unknownFieldData.a();
        } else {
            return this.unknownFieldData.equals(intPairProto.unknownFieldData);
        }
    }

    @Override
    public final int hashCode() {
        int i;
        // 527 is 17 * 31, and each field is folded in with * 31. For example, first = 1 and second
        // = 2 give ((h + 527) * 31 + 1) * 31 + 2, times 31 again, where h is the class name's
        // hash.
        int hashCode = (((((getClass().getName().hashCode() + 527) * 31) + this.first) * 31) + this.second) * 31;
        if (this.unknownFieldData == null || this.unknownFieldData.a()) {
            i = 0;
        } else {
            i = this.unknownFieldData.hashCode();
        }
        return hashCode + i;
    }

    public static IntPairProto[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new IntPairProto[0];
                }
            }
        }
        return emptyArray;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws InvalidProtocolBufferException, CodedOutputStream.OutOfSpaceException {
        if (this.first != 0) {
            codedOutputStream.writeInt32(1, this.first);
        }
        if (this.second != 0) {
            codedOutputStream.writeInt32(2, this.second);
        }
        super.writeTo(codedOutputStream);
    }

    @Override
    protected final int computeSerializedSize() {
        // Must count exactly the fields writeTo emits, using the same zero checks.
        int c = super.computeSerializedSize();
        if (this.first != 0) {
            c += CodedOutputStream.computeInt32Size(1, this.first);
        }
        if (this.second != 0) {
            return c + CodedOutputStream.computeInt32Size(2, this.second);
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
            // A tag is the field number * 8 plus the wire type, so 8 is field 1 and 16 is field 2,
            // both varints. A tag of 0 ends parsing.
            int a = codedInputStream.readTag();
            switch (a) {
                case 0:
                    return this;
                case 8:
                    this.first = codedInputStream.readInt32();
                    break;
                case 16:
                    this.second = codedInputStream.readInt32();
                    break;
                default:
                    // When the superclass returns false for a tag, parsing stops and keeps the
                    // fields read so far.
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
