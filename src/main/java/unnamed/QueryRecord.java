/*
 * Holds two flags, two strings and two enum numbers as a protocol-buffer message. writeTo skips
 * every field equal to its default, and computeSerializedSize mirrors it. readFields range-checks
 * queryType (0 to 9) and querySource (0 to 6) and routes any rejected number to parseUnknownField.
 * Booleans and strings are stored without checks.
 */
package unnamed;

public final class QueryRecord extends ExtendableMessage<QueryRecord> {
    public boolean enabled;

    public String query;

    public String label;

    public int queryType;

    public boolean verified;

    public int querySource;

    public QueryRecord() {
        // The order of these assignments has no effect; each field simply starts at its default.
        this.verified = false;
        this.enabled = false;
        this.query = "";
        this.label = "";
        this.queryType = 0;
        this.querySource = 0;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        if (enabled) {
            output.writeBool(1, enabled);
        }
        if (query != null && !query.equals("")) {
            output.writeString(2, query);
        }
        if (label != null && !label.equals("")) {
            output.writeString(3, label);
        }
        if (queryType != 0) {
            output.writeInt32(4, queryType);
        }
        if (verified) {
            output.writeBool(5, verified);
        }
        if (querySource != 0) {
            output.writeInt32(6, querySource);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each true flag costs two bytes: one tag byte and one varint byte.
        if (enabled) {
            size += CodedOutputStream.computeTagSize(1) + 1;
        }
        if (query != null && !query.equals("")) {
            size += CodedOutputStream.computeStringSize(2, query);
        }
        if (label != null && !label.equals("")) {
            size += CodedOutputStream.computeStringSize(3, label);
        }
        if (queryType != 0) {
            size += CodedOutputStream.computeInt32Size(4, queryType);
        }
        if (verified) {
            // Field 5's tag still fits in one byte, as every field number up to 15 does.
            size += CodedOutputStream.computeTagSize(5) + 1;
        }
        if (querySource != 0) {
            size += CodedOutputStream.computeInt32Size(6, querySource);
        }
        return size;
    }

    private QueryRecord readFields(final CodedInputStream input) {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 8: {
                    this.enabled = input.readBool();
                    continue;
                }
                case 18: {
                    this.query = input.readString();
                    continue;
                }
                case 26: {
                    this.label = input.readString();
                    continue;
                }
                case 32: {
                    final int oldLimit = input.pushLimit();
                    try {
                        final int value = input.readInt32();
                        // queryType accepts 0 to 9. A 10 is rejected, and the field keeps its
                        // earlier value.
                        if (value < 0 || value > 9) {
                            throw new IllegalArgumentException(value + " is not a valid enum QueryType");
                        }
                        this.queryType = value;
                    } catch (IllegalArgumentException ex) {
                        input.popLimit(oldLimit);
                        parseUnknownField(input, tag);
                    }
                    continue;
                }
                // 40 is field 5 as a varint, read as a bool.
                case 40: {
                    this.verified = input.readBool();
                    continue;
                }
                case 48: {
                    final int oldLimit = input.pushLimit();
                    try {
                        final int value = input.readInt32();
                        // querySource accepts 0 to 6, with the same fallback to parseUnknownField.
                        if (value < 0 || value > 6) {
                            throw new IllegalArgumentException(value + " is not a valid enum QuerySource");
                        }
                        this.querySource = value;
                    } catch (IllegalArgumentException ex) {
                        input.popLimit(oldLimit);
                        parseUnknownField(input, tag);
                    }
                    continue;
                }
                default: {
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
