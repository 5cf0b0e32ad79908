/*
 * Holds three strings and a failure-type number as a protocol-buffer message. writeTo and
 * computeSerializedSize both skip null or empty strings and a zero type, so the reported size
 * covers exactly the bytes written. Reading goes through readFields, which accepts a failure type
 * only from 0 to 3 and otherwise hands the field to parseUnknownField.
 */
package unnamed;

public final class PackageFailure extends ExtendableMessage<PackageFailure> {
    public String packageName;

    public String version;

    public String message;

    public int failureType;

    public PackageFailure() {
        this.packageName = "";
        this.version = "";
        this.message = "";
        this.failureType = 0;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        if (packageName != null && !packageName.equals("")) {
            output.writeString(1, packageName);
        }
        if (version != null && !version.equals("")) {
            output.writeString(2, version);
        }
        if (message != null && !message.equals("")) {
            output.writeString(3, message);
        }
        if (this.failureType != 0) {
            output.writeInt32(4, this.failureType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (packageName != null && !packageName.equals("")) {
            size += CodedOutputStream.computeStringSize(1, packageName);
        }
        if (version != null && !version.equals("")) {
            size += CodedOutputStream.computeStringSize(2, version);
        }
        if (message != null && !message.equals("")) {
            size += CodedOutputStream.computeStringSize(3, message);
        }
        // Applies writeTo's rule for field 4 as a conditional return. With failureType 2, the size
        // grows by one tag byte and one value byte.
        return this.failureType != 0 ? size + CodedOutputStream.computeInt32Size(4, this.failureType) : size;
    }

    private PackageFailure readFields(final CodedInputStream input) {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                // Tags 10, 18 and 26 are fields 1 to 3, length-delimited; 32 is field 4 as a
                // varint.
                case 10: {
                    this.packageName = input.readString();
                    continue;
                }
                case 18: {
                    this.version = input.readString();
                    continue;
                }
                case 26: {
                    this.message = input.readString();
                    continue;
                }
                case 32: {
                    final int oldLimit = input.pushLimit();
                    try {
                        final int value = input.readInt32();
                        // A 4 or a -1 throws. The catch restores the saved value and passes the
                        // field to parseUnknownField, and failureType keeps its old value.
                        if (value < 0 || value > 3) {
                            throw new IllegalArgumentException(value + " is not a valid enum DownloadablePackageFailureType");
                        }
                        this.failureType = value;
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
