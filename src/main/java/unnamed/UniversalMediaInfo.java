/*
 * Carries a media record made of a title, two range-checked ints and two nested messages. Each is
 * written only when non-empty, non-zero or non-null, and the superclass output follows.
 * computeSerializedSize counts the same entries. mergeFrom hands off to readFields, which loops
 * over tags until the input ends. It merges nested messages into existing instances and stores
 * out-of-range ints as unknown fields.
 */
package unnamed;

public final class UniversalMediaInfo extends ExtendableMessage<UniversalMediaInfo> {
    public String title = "";
    public int source = 0;
    public ActivationInfo detail = null;
    public KeyboardResult extra = null;
    public int errorType = 0;

    public UniversalMediaInfo() {
        this.unknownFieldData = null;
        // The value -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, CodedOutputStream.OutOfSpaceException {
        if(this.title != null && !this.title.equals("")) {
            output.writeString(1, this.title);
        }

        // Any non-zero source or errorType is written; their ranges are checked only when parsing.
        if(this.source != 0) {
            output.writeInt32(2, this.source);
        }

        if(this.detail != null) {
            output.writeMessage(3, this.detail);
        }

        if(this.extra != null) {
            output.writeMessage(4, this.extra);
        }

        if(this.errorType != 0) {
            output.writeInt32(5, this.errorType);
        }

        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.title != null && !this.title.equals("")) {
            size += CodedOutputStream.computeStringSize(1, this.title);
        }

        if(this.source != 0) {
            size += CodedOutputStream.computeInt32Size(2, this.source);
        }

        if(this.detail != null) {
            size += CodedOutputStream.computeMessageSize(3, this.detail);
        }

        if(this.extra != null) {
            size += CodedOutputStream.computeMessageSize(4, this.extra);
        }

        if(this.errorType != 0) {
            size += CodedOutputStream.computeInt32Size(5, this.errorType);
        }

        return size;
    }

    private UniversalMediaInfo readFields(CodedInputStream input) {
        // oldLimit holds the stream position before an int value, and both range-checked cases use
        // it.
        int oldLimit;
        while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
                return this;
            case 10:
                this.title = input.readString();
                break;
            case 16:
                oldLimit = input.getPosition();

                try {
                    int sourceValue = input.readInt32();
                    // Only 0 through 5 are accepted. For example, 6 throws, the stream rewinds,
                    // field 2 is kept as unknown, and source is left unchanged.
                    if(sourceValue < 0 || sourceValue > 5) {
                        StringBuilder message = new StringBuilder(52);
                        message.append(sourceValue);
                        message.append(" is not a valid enum UniversalMediaSource");
                        throw new IllegalArgumentException(message.toString());
                    }

                    this.source = sourceValue;
                } catch (IllegalArgumentException error) {
                    // Out-of-range values are kept as unknown fields.
                    input.rewindToPosition(oldLimit);
                    storeUnknownField(input, tag);
                }
                // Here continue has the same effect as break: either way the next step is the next
                // tag read, because the switch is the last statement in the loop.
                continue;
            case 26:
                // Repeated field-3 entries merge into one ActivationInfo, and field-4 entries
                // likewise merge into one KeyboardResult.
                if(this.detail == null) {
                    this.detail = new ActivationInfo();
                }

                input.readMessage(this.detail);
                break;
            case 34:
                if(this.extra == null) {
                    this.extra = new KeyboardResult();
                }

                input.readMessage(this.extra);
                break;
            case 40:
                oldLimit = input.getPosition();

                try {
                    int errorValue = input.readInt32();
                    // errorType accepts only 0 through 2, with the same rewind and unknown-field
                    // storage when a value is rejected.
                    if(errorValue < 0 || errorValue > 2) {
                        StringBuilder message = new StringBuilder(55);
                        message.append(errorValue);
                        message.append(" is not a valid enum UniversalMediaErrorType");
                        throw new IllegalArgumentException(message.toString());
                    }

                    this.errorType = errorValue;
                } catch (IllegalArgumentException error) {
                    input.rewindToPosition(oldLimit);
                    storeUnknownField(input, tag);
                }
                continue;
            default:
                // Other tags are stored by the superclass, and a false return ends parsing early.
                if(!super.storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    @Override
    public final MergeResult mergeFrom(CodedInputStream input) {
        // All parsing is in readFields, which returns this instance.
        return this.readFields(input);
    }
}
