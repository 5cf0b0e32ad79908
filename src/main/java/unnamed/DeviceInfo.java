/*
 * Carries a flag, two strings and a count as a protocol-buffer message, writing only fields that
 * differ from their defaults and reading them back by tag. Nothing is range-checked while reading:
 * any int32 becomes count, and strings are stored as they come.
 */
package unnamed;

public final class DeviceInfo extends ExtendableMessage<DeviceInfo> {
    public boolean active;

    public String name;

    public int count;

    public String tag;

    public DeviceInfo() {
        this.active = false;
        this.name = "";
        this.count = 0;
        this.tag = "";
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        // false is the default and is never written, so a reader leaves active as false.
        if (active) {
            output.writeBool(1, active);
        }
        if (name != null && !name.equals("")) {
            output.writeString(2, name);
        }
        if (count != 0) {
            output.writeInt32(3, count);
        }
        if (tag != null && !tag.equals("")) {
            output.writeString(4, tag);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (active) {
            // A true bool costs two bytes: one tag byte for field 1 and one varint byte for the
            // value.
            size += CodedOutputStream.computeTagSize(1) + 1;
        }
        if (name != null && !name.equals("")) {
            size += CodedOutputStream.computeStringSize(2, name);
        }
        if (count != 0) {
            size += CodedOutputStream.computeInt32Size(3, count);
        }
        if (tag != null && !tag.equals("")) {
            size += CodedOutputStream.computeStringSize(4, tag);
        }
        return size;
    }

    @Override
    public MergeResult mergeFrom(final CodedInputStream input) {
        while (true) {
            // This local tag is the wire tag and hides the string field of the same name, which is
            // why case 34 assigns this.tag.
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 8: {
                    this.active = input.readBool();
                    continue;
                }
                case 18: {
                    name = input.readString();
                    continue;
                }
                case 24: {
                    count = input.readInt32();
                    continue;
                }
                // 34 is field 4 with wire type 2: (4 << 3) | 2.
                case 34: {
                    this.tag = input.readString();
                    continue;
                }
                default: {
                    // Any other tag goes to the base class, and a false result ends the read.
                    if (!super.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
