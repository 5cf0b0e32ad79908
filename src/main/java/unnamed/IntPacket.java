/*
 * Holds a repeated int32 as field 1 and converts it to and from the protobuf wire format. writeTo
 * writes one tagged varint per number, computeSerializedSize counts the same bytes, and mergeFrom
 * appends to numbers from either one-tag-per-value or packed input. equals and hashCode cover
 * numbers and the unknown-field data, and copy clones the array so the copy has its own.
 * getInstances hands out one shared zero-length array.
 */
package unnamed;

public final class IntPacket extends ExtendableMessage implements Cloneable {
    /**
     * Shared zero-length array, created once under InternalNano.LAZY_INIT_LOCK. The volatile field
     * plus the second null check keep threads from publishing different instances.
     */
    public static volatile IntPacket[] emptyArray;
    public static IntPacket[] getInstances() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new IntPacket[0];
                }
            }
        }
        return emptyArray;
    }
    
    public int[] numbers;
    
    public IntPacket() {
        // Starts from the shared empty array instead of null; writeTo and computeSerializedSize
        // write and count nothing for either.
        numbers = WireFormatNano.EMPTY_INT_ARRAY;
        unknownFieldData = null;
        cachedSize = -1;
    }
    
    /** Deep-copies the current object. */
    public final IntPacket copy() {
        IntPacket result;
        try {
            result = (IntPacket) super.copyMessage();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
        if (numbers != null && numbers.length > 0) {
            // The copy gets its own int array, so writing an element of one doesn't change the
            // other.
            result.numbers = numbers.clone();
        }
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) { return true; }
        if (!(o instanceof IntPacket)) { return false; }
        final IntPacket other = (IntPacket) o;
        return
            InternalNano.equals(numbers, other.numbers) &&
            ((unknownFieldData == null || unknownFieldData.a()) ? (other.unknownFieldData == null || other.unknownFieldData.a()) : unknownFieldData.equals(other.unknownFieldData));
    }
    @Override
    public final int hashCode() {
        // The class name seeds the hash, then numbers and the unknown-field term are folded in
        // with a factor of 31; that term is 0 under the same condition equals uses to treat the
        // data as absent, so objects equal by that rule hash alike.
        int result = 527 + getClass().getName().hashCode();
        result = 31 * result + InternalNano.hashCode(numbers);
        result = 31 * result + ((unknownFieldData == null || unknownFieldData.a()) ? 0 : unknownFieldData.hashCode());
        return result;
    }
    
    @Override
    public final void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, CodedOutputStream.OutOfSpaceException {
        if (numbers != null && numbers.length > 0) {
            for (int i = 0; i < numbers.length; ++i) {
                final int message = numbers[i];
                output.writeInt32(1, message);
            }
        }
        super.writeTo(output);
    }
    @Override
    protected final int computeSerializedSize() {
        int result = super.computeSerializedSize();
        if (numbers != null && numbers.length > 0) {
            int size = 0;
            for (int i = 0; i < numbers.length; ++i) {
                final int message = numbers[i];
                // Only varint payloads are summed here; tag 8 fits in one byte, so one byte per
                // element is added below. For {1, 300}: payloads 1 + 2 bytes plus 2 tag bytes
                // gives 5, and a negative int32 takes ten payload bytes.
                size += CodedOutputStream.computeInt32SizeNoTag(message);
            }
            result += size;
            result += numbers.length * 1;
        }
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
                case 8: {
                    // Tag 8 is field 1 as a varint. The loop reads arrayLength values with readTag
                    // between them but not after the last, so arrayLength must count this run of
                    // tag-8 values including the current one.
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    final int i = (numbers == null) ? 0 : numbers.length;
                    final int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(numbers, 0, newArray, 0, i);
                    }
                    for (int j = i; j < newArray.length - 1; ++j) {
                        newArray[j] = input.readInt32();
                        input.readTag();
                    }
                    newArray[newArray.length - 1] = input.readInt32();
                    numbers = newArray;
                    break;
                }
                // Packed form (field 1, wire type 2). It is accepted here although writeTo never
                // writes it.
                case 10: {
                    // The limit confines reads to the packed payload's length, and the old limit
                    // it returns is restored by popLimit once the values are stored.
                    final int length = input.pushLimit(input.readInt32());
                    int arrayLength = 0;
                    final int pos = input.getPosition();
                    // The first pass only counts varints so the array can be sized exactly, then
                    // rewindToPosition returns to the payload start for the pass that stores them;
                    // a 3-byte payload holding 1, 2, 3 gives arrayLength 3.
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        ++arrayLength;
                    }
                    input.rewindToPosition(pos);
                    final int i = (numbers == null) ? 0 : numbers.length;
                    final int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(numbers, 0, newArray, 0, i);
                    }
                    for (int j = i; j < newArray.length; ++j) {
                        newArray[j] = input.readInt32();
                    }
                    numbers = newArray;
                    input.popLimit(length);
                    break;
                }
            }
        }
    }
    @Override
    public final MergeResult copyForMerge() { return copy(); }
    @Override
    public final Object clone() { return copy(); }
}
