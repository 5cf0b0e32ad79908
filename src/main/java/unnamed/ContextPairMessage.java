/*
 * Holds up to three optional nested messages: two InputContext values at fields 1 and 2 and an
 * ExtraMessage at field 3. mergeFrom creates each one the first time its tag (10, 18 or 26)
 * appears and merges later occurrences into the same object. writeTo and computeSerializedSize
 * visit the non-null fields in field order before the base class data. equals and hashCode compare
 * the three fields null-safely plus non-empty unknown field data, and deepCopy copies each
 * non-null nested message for copyMessage, copyForMerge and clone.
 */
package unnamed;

import com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$InputContext;

public final class ContextPairMessage
        extends ExtendableMessage
        implements Cloneable {

    /**
     * Null means absent: the field is not written, adds nothing to the size, and compares equal
     * only to another null.
     */
    public KeyboardDecoderProtos$InputContext first = null;

    public KeyboardDecoderProtos$InputContext second = null;

    public ExtraMessage extra = null;

    public ContextPairMessage() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    private final ContextPairMessage deepCopy() {
        ContextPairMessage message;
        try {
            message = (ContextPairMessage) super.copyMessage();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // Copying the nested messages keeps the returned message from sharing them with this one.
        if (first != null) {
            message.first = first.copy();
        }
        if (second != null) {
            message.second = second.copy();
        }
        if (extra != null) {
            message.extra = extra.copy();
        }
        return message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ContextPairMessage)) {
            return false;
        }
        ContextPairMessage other = (ContextPairMessage) obj;
        // Each optional field counts as equal when both sides are null or when the values are
        // equal.
        if (first == null) {
            if (other.first != null) {
                return false;
            }
        } else if (!first.equals(other.first)) {
            return false;
        }
        if (second == null) {
            if (other.second != null) {
                return false;
            }
        } else if (!second.equals(other.second)) {
            return false;
        }
        if (extra == null) {
            if (other.extra != null) {
                return false;
            }
        } else if (!extra.equals(other.extra)) {
            return false;
        }
        // Null and empty unknown data are treated alike, as in hashCode, where both add 0.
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
        hash = 31 * hash + (first == null ? 0 : first.hashCode());
        hash = 31 * hash + (second == null ? 0 : second.hashCode());
        hash = 31 * hash + (extra == null ? 0 : extra.hashCode());
        hash = 31 * hash + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0 : unknownFieldData.hashCode());
        return hash;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        // Fields are written in ascending number; with first and extra set and second null,
        // records for fields 1 and 3 are written.
        if (first != null) {
            output.writeMessage(1, first);
        }
        if (second != null) {
            output.writeMessage(2, second);
        }
        if (extra != null) {
            output.writeMessage(3, extra);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (first != null) {
            size += CodedOutputStream.computeMessageSize(1, first);
        }
        if (second != null) {
            size += CodedOutputStream.computeMessageSize(2, second);
        }
        if (extra != null) {
            size += CodedOutputStream.computeMessageSize(3, extra);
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
        // A tag of 0 from readTag means the end of input.
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                default: {
                    // A false return stops parsing early and returns this message as read so far.
                    if (!super.mergeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // Tag 10 is field 1, length-delimited (1 << 3 | 2); the message is created
                    // only once, so repeated records merge into it.
                    if (first == null) {
                        first = new KeyboardDecoderProtos$InputContext();
                    }
                    input.readMessage(first);
                    break;
                }
                case 18: {
                    if (second == null) {
                        second = new KeyboardDecoderProtos$InputContext();
                    }
                    input.readMessage(second);
                    break;
                }
                // Tag 26 is field 3, length-delimited; as the last case it needs no break.
                case 26: {
                    if (extra == null) {
                        extra = new ExtraMessage();
                    }
                    input.readMessage(extra);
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
