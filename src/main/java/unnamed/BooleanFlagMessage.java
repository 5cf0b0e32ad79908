/*
 * Holds one boolean as protobuf field 1 and reads and writes it through the nano-style coded
 * streams, with fields it does not recognise kept by the base class. mergeFrom fills the flag from
 * wire tag 8, while writeTo and computeSerializedSize emit it only when it is true. equals and
 * hashCode compare the flag plus any non-empty unknown field data, and copyMessage, copyForMerge
 * and clone all go through deepCopy.
 */
package unnamed;

public final class BooleanFlagMessage
        extends ExtendableMessage
        implements Cloneable {

    /**
     * False is both the default and the value that is never written, so a parsed message with the
     * field absent reads back as false.
     */
    public boolean flag = false;

    public BooleanFlagMessage() {
        unknownFieldData = null;
        // A value of -1 marks that no serialized size has been cached yet.
        cachedSize = -1;
    }

    private final BooleanFlagMessage deepCopy() {
        try {
            // CloneNotSupportedException is rethrown as AssertionError because the class
            // implements Cloneable; the flag is a primitive, so nothing else needs copying.
            return (BooleanFlagMessage) super.copyMessage();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BooleanFlagMessage)) {
            return false;
        }
        BooleanFlagMessage other = (BooleanFlagMessage) obj;
        if (flag != other.flag) {
            return false;
        }
        // Null and empty unknown field data count as the same here, which matches hashCode adding
        // 0 for both.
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
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        hash = 31 * hash + (flag ? 1231 : 1237);
        hash = 31 * hash + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0 : unknownFieldData.hashCode());
        return hash;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        if (flag) {
            output.writeBool(1, flag);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (flag) {
            // A bool is encoded as one varint byte, so the field costs its tag size plus 1.
            size += CodedOutputStream.computeTagSize(1) + 1;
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
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0); a second occurrence
                // overwrites the earlier value.
                case 8: {
                    flag = input.readBool();
                    break;
                }
                default: {
                    // When mergeUnknownField returns false, parsing stops and the message read so
                    // far is returned.
                    if (!super.mergeUnknownField(input, tag)) {
                        return this;
                    }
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
