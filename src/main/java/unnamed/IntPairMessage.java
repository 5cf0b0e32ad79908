/*
 * Carries two int32 values at fields 1 and 2 and an optional DetailMessage at field 3 in protobuf
 * form. mergeFrom reads varint tags 8 and 16 and the length-delimited tag 26. writeTo and
 * computeSerializedSize skip zero ints and a null detail in the same way. equals and hashCode
 * compare all three fields plus non-empty unknown field data, and deepCopy serves copyMessage,
 * copyForMerge and clone.
 */
package unnamed;

public final class IntPairMessage
        extends ExtendableMessage
        implements Cloneable {

    /**
     * Zero is both the default and the value treated as absent on the wire, so a stored 0 is not
     * written and reads back as 0.
     */
    public int start = 0;

    public int end = 0;

    public DetailMessage detail = null;

    public IntPairMessage() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    private final IntPairMessage deepCopy() {
        IntPairMessage message;
        try {
            message = (IntPairMessage) super.copyMessage();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // Only detail needs an explicit copy, because start and end are primitives.
        if (detail != null) {
            message.detail = detail.copy();
        }
        return message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IntPairMessage)) {
            return false;
        }
        IntPairMessage other = (IntPairMessage) obj;
        if (start != other.start) {
            return false;
        }
        if (end != other.end) {
            return false;
        }
        if (detail == null) {
            if (other.detail != null) {
                return false;
            }
        } else if (!detail.equals(other.detail)) {
            return false;
        }
        if (unknownFieldData == null || unknownFieldData.isEmpty()) {
            if (other.unknownFieldData != null && !other.unknownFieldData.isEmpty()) {
                return false;
            }
        } else {
            return unknownFieldData.equals(other.unknownFieldData);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = 17;
        hash = 31 * hash + getClass().getName().hashCode();
        hash = 31 * hash + start;
        hash = 31 * hash + end;
        hash = 31 * hash + (detail == null ? 0 : detail.hashCode());
        hash = 31 * hash + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0 : unknownFieldData.hashCode());
        return hash;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        // A negative start is still written; writeInt32 sign-extends it to a long varint, and
        // computeInt32Size accounts for that length.
        if (start != 0) {
            output.writeInt32(1, start);
        }
        if (end != 0) {
            output.writeInt32(2, end);
        }
        if (detail != null) {
            output.writeMessage(3, detail);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (start != 0) {
            size += CodedOutputStream.computeInt32Size(1, start);
        }
        if (end != 0) {
            size += CodedOutputStream.computeInt32Size(2, end);
        }
        if (detail != null) {
            size += CodedOutputStream.computeMessageSize(3, detail);
        }
        return size;
    }

    @Override
    public final ExtendableMessage copyMessage() {
        return deepCopy();
    }

    @Override
    public final MergeResult copyForMerge() {
        return deepCopy();
    }

    @Override
    public final MergeResult mergeFrom(CodedInputStream input) {
        int tag;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                default: {
                    // A false result stops parsing and returns the message read so far.
                    if (!super.mergeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 as a varint; a later record overwrites an earlier one.
                case 8: {
                    start = input.readInt32();
                    break;
                }
                case 16: {
                    end = input.readInt32();
                    break;
                }
                // Tag 26 creates detail on first use and merges later records into it; as the last
                // case it needs no break.
                case 26: {
                    if (detail == null) {
                        detail = new DetailMessage();
                    }
                    input.readMessage(detail);
                }
            }
        }
        return this;
    }

    @Override
    public final Object clone() {
        return deepCopy();
    }
}
