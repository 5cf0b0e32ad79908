/*
 * Wraps a repeated protobuf field 1 whose elements are InputContext messages. mergeFrom appends
 * each run of tag-10 records to the array and passes other tags to the base class. writeTo and
 * computeSerializedSize emit one length-delimited record per non-null element, followed by the
 * base class data. deepCopy, used by copyMessage, copyForMerge and clone, copies every non-null
 * element into a new array.
 */
package unnamed;

import com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$InputContext;

public final class ContextArrayMessage
        extends ExtendableMessage
        implements Cloneable {

    /**
     * The starting value comes from getDefaultInstances; mergeFrom swaps in a new array rather
     * than changing this one.
     */
    public KeyboardDecoderProtos$InputContext[] contexts =
            KeyboardDecoderProtos$InputContext.getDefaultInstances();

    public ContextArrayMessage() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    private final ContextArrayMessage deepCopy() {
        ContextArrayMessage message;
        try {
            message = (ContextArrayMessage) super.copyMessage();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // A null or empty array is left as the base-class copy gives it; otherwise the copy gets
        // its own array of element copies, with null slots kept null.
        if (contexts != null && contexts.length > 0) {
            message.contexts = new KeyboardDecoderProtos$InputContext[contexts.length];
            for (int i = 0; i < contexts.length; ++i) {
                if (contexts[i] != null) {
                    message.contexts[i] = contexts[i].copy();
                }
            }
        }
        return message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ContextArrayMessage)) {
            return false;
        }
        ContextArrayMessage other = (ContextArrayMessage) obj;
        // equals and hashCode both apply ArrayUtil to this same field and treat null and empty
        // unknown field data alike.
        if (!ArrayUtil.equals(contexts, other.contexts)) {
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
        hash = 31 * hash + ArrayUtil.hashCode(contexts);
        hash = 31 * hash + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0 : unknownFieldData.hashCode());
        return hash;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        if (contexts != null && contexts.length > 0) {
            for (int i = 0; i < contexts.length; ++i) {
                KeyboardDecoderProtos$InputContext element = contexts[i];
                // Null elements are skipped here and in computeSerializedSize, which keeps the
                // computed size equal to the bytes written.
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (contexts != null && contexts.length > 0) {
            for (int i = 0; i < contexts.length; ++i) {
                KeyboardDecoderProtos$InputContext element = contexts[i];
                if (element != null) {
                    size += CodedOutputStream.computeMessageSize(1, element);
                }
            }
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
        // readTag returns 0 at the end of input, which ends the loop.
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                case 10: {
                    // Append the run of consecutive entries carrying this tag.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Example: with 1 context held and a run of 2, newContexts has 3 slots; slot 0
                    // holds the old context, and slots 1 and 2 are parsed below.
                    int i = contexts == null ? 0 : contexts.length;
                    KeyboardDecoderProtos$InputContext[] newContexts =
                            new KeyboardDecoderProtos$InputContext[i + length];
                    if (i != 0) {
                        System.arraycopy(contexts, 0, newContexts, 0, i);
                    }
                    // Each read except the last consumes the following tag 10, so the next element
                    // can be read directly.
                    for (; i < newContexts.length - 1; ++i) {
                        newContexts[i] = new KeyboardDecoderProtos$InputContext();
                        input.readMessage(newContexts[i]);
                        input.readTag();
                    }
                    // The last element leaves the next tag unread for the loop head to dispatch.
                    newContexts[i] = new KeyboardDecoderProtos$InputContext();
                    input.readMessage(newContexts[i]);
                    contexts = newContexts;
                    break;
                }
                default: {
                    // When mergeUnknownField returns false, parsing stops and this message is
                    // returned as read so far.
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
