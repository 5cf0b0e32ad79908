/*
 * Holds an operation code and a limit for a protocol-buffer message, and encodes, sizes and
 * decodes them. Zero values are left out of the output, and writeTo and computeSerializedSize test
 * the same conditions so the computed size matches the written bytes. mergeFrom reads through
 * readFields, which accepts only 0 or 1 for the operation and passes any other number to
 * parseUnknownField.
 */
package unnamed;

public final class DecoderConfig extends ExtendableMessage<DecoderConfig> {
    public int operation;

    public int limit;

    public DecoderConfig() {
        operation = 0;
        limit = 0;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        if (operation != 0) {
            output.writeInt32(1, operation);
        }
        if (limit != 0) {
            output.writeInt32(2, limit);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // The base-class part is counted first, matching the super.writeTo call at the end of
        // writeTo.
        int size = super.computeSerializedSize();
        if (operation != 0) {
            size += CodedOutputStream.computeInt32Size(1, operation);
        }
        if (limit != 0) {
            size += CodedOutputStream.computeInt32Size(2, limit);
        }
        return size;
    }

    private DecoderConfig readFields(final CodedInputStream input) {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                // Tag 8 is field 1 as a varint; tag 16 below is field 2.
                case 8: {
                    final int oldLimit = input.pushLimit();
                    try {
                        final int value = input.readInt32();
                        // Only 0 and 1 pass. For a 2 the exception is caught, the saved value goes
                        // back to popLimit, and operation keeps its prior value.
                        if (value < 0 || value > 1) {
                            throw new IllegalArgumentException(value + " is not a valid enum LaggyDecoderOperation");
                        }
                        operation = value;
                    } catch (IllegalArgumentException ex) {
                        input.popLimit(oldLimit);
                        parseUnknownField(input, tag);
                    }
                    continue;
                }
                case 16: {
                    limit = input.readInt32();
                    continue;
                }
                default: {
                    // An unlisted tag that the base class does not accept stops the read.
                    if (!super.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }

    @Override
    public MergeResult mergeFrom(final CodedInputStream input) {
        return readFields(input);
    }
}
