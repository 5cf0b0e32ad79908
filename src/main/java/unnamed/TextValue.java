/*
 * Wraps a single string as field 1 of a protocol-buffer message, writing it only when non-null and
 * non-empty and reading it back from tag 10.
 */
package unnamed;

public final class TextValue extends ExtendableMessage<TextValue> {
    public String text;

    public TextValue() {
        this.text = "";
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        if (text != null && !text.equals("")) {
            output.writeString(1, text);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (text != null && !text.equals("")) {
            size += CodedOutputStream.computeStringSize(1, text);
        }
        return size;
    }

    @Override
    public MergeResult mergeFrom(final CodedInputStream input) {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    text = input.readString();
                    continue;
                }
                default: {
                    // Any other tag goes to the base class; a false result ends the read, and text
                    // keeps its last value.
                    if (!super.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
