/*
 * Writes two int fields, each only when non-zero, and computeSerializedSize adds the same two
 * entries. mergeFrom hands off to readFields. That method accepts micStatus values 0 through 8 and
 * micMode values for which EnumCodec.fromNumber does not throw. Anything rejected is stored as an
 * unknown field.
 */
package unnamed;

public final class MicStatusInfo extends ExtendableMessage<MicStatusInfo> {
    public int micStatus = 0;
    public int micMode = 0;

    public MicStatusInfo() {
        this.unknownFieldData = null;
        // The value -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, CodedOutputStream.OutOfSpaceException {
        if(this.micStatus != 0) {
            output.writeInt32(1, this.micStatus);
        }

        if(this.micMode != 0) {
            output.writeInt32(2, this.micMode);
        }

        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.micStatus != 0) {
            size += CodedOutputStream.computeInt32Size(1, this.micStatus);
        }

        if(this.micMode != 0) {
            size += CodedOutputStream.computeInt32Size(2, this.micMode);
        }

        return size;
    }

    private MicStatusInfo readFields(CodedInputStream input) {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
                return this;
            case 8:
                // This is the position before the varint, so storeUnknownField can re-read a
                // rejected value.
                int statusPosition = input.getPosition();

                try {
                    int statusValue = input.readInt32();
                    // For example, 9 fails this check: the stream rewinds, field 1 with value 9 is
                    // stored as unknown, and micStatus keeps its prior value.
                    if(statusValue < 0 || statusValue > 8) {
                        StringBuilder message = new StringBuilder(41);
                        message.append(statusValue);
                        message.append(" is not a valid enum MicStatus");
                        throw new IllegalArgumentException(message.toString());
                    }

                    this.micStatus = statusValue;
                } catch (IllegalArgumentException error) {
                    // Out-of-range values are kept as unknown fields.
                    input.rewindToPosition(statusPosition);
                    storeUnknownField(input, tag);
                }
                break;
            case 16:
                int modePosition = input.getPosition();

                try {
                    // An IllegalArgumentException from EnumCodec.fromNumber is handled like the
                    // micStatus range check: the stream rewinds, the value is stored as unknown,
                    // and micMode is left unchanged.
                    this.micMode = EnumCodec.fromNumber(input.readInt32());
                } catch (IllegalArgumentException error) {
                    input.rewindToPosition(modePosition);
                    storeUnknownField(input, tag);
                }
                break;
            default:
                // Other tags go to the superclass, and a false return ends parsing early.
                if(!super.storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    @Override
    public final MergeResult mergeFrom(CodedInputStream input) {
        return this.readFields(input);
    }
}
