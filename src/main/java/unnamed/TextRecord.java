/*
 * Carries one string as field 1, written only when non-null and non-empty, and read from tag 10
 * until the input ends.
 */
package unnamed;

public final class TextRecord extends ExtendableMessage<TextRecord> {
    public String text = "";

    public TextRecord() {
        this.unknownFieldData = null;
        // The value -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, CodedOutputStream.OutOfSpaceException {
        if(this.text != null && !this.text.equals("")) {
            output.writeString(1, this.text);
        }

        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.text != null && !this.text.equals("")) {
            size += CodedOutputStream.computeStringSize(1, this.text);
        }

        return size;
    }

    @Override
    public final MergeResult mergeFrom(CodedInputStream input) {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
                return this;
            case 10:
                // A later field-1 entry replaces the earlier text.
                this.text = input.readString();
                break;
            default:
                // Other tags go to the superclass, and a false return ends parsing early.
                if(!super.storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
