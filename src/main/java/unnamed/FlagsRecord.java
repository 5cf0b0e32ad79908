/*
 * Writes two ints and two booleans, each only when it is non-zero or true, followed by the
 * superclass output. computeSerializedSize adds the same fields so that it matches writeTo.
 * mergeFrom assigns fields from varint tags 8, 16, 24 and 32 until it reads a zero tag.
 */
package unnamed;

public final class FlagsRecord extends ExtendableMessage<FlagsRecord> {
    public int startValue = 0;
    public int endValue = 0;
    public boolean active = false;
    public boolean visible = false;

    public FlagsRecord() {
        this.unknownFieldData = null;
        // The value -1 marks the size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, CodedOutputStream.OutOfSpaceException {
        // Zero is the default, so leaving it out loses nothing: a reader leaves startValue at 0.
        if(this.startValue != 0) {
            output.writeInt32(1, this.startValue);
        }

        if(this.endValue != 0) {
            output.writeInt32(2, this.endValue);
        }

        if(this.active) {
            output.writeBool(3, this.active);
        }

        if(this.visible) {
            output.writeBool(4, this.visible);
        }

        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.startValue != 0) {
            size += CodedOutputStream.computeInt32Size(1, this.startValue);
        }

        if(this.endValue != 0) {
            size += CodedOutputStream.computeInt32Size(2, this.endValue);
        }

        if(this.active) {
            // Tag size plus one byte for the boolean value; must match the write in writeTo.
            size += CodedOutputStream.computeTagSize(3) + 1;
        }

        if(this.visible) {
            size += CodedOutputStream.computeTagSize(4) + 1;
        }

        return size;
    }

    @Override
    public final MergeResult mergeFrom(CodedInputStream input) {
        while(true) {
            int tag = input.readTag();
            // Each tag is the field number times 8 with wire type 0, so 24 is field 3 and 32 is
            // field 4.
            switch(tag) {
            case 0:
                return this;
            case 8:
                this.startValue = input.readInt32();
                break;
            case 16:
                this.endValue = input.readInt32();
                break;
            case 24:
                this.active = input.readBool();
                break;
            case 32:
                this.visible = input.readBool();
                break;
            default:
                // A tag the superclass refuses ends the parse early, keeping the fields already
                // read.
                if(!super.storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
