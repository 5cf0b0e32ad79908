/*
 * Wraps two nested messages, a DeviceInfo under field 1 and a Details under field 2, each written
 * only when not null. While reading, a nested object is created on its first appearance. Later
 * appearances of the same field are passed to readMessage with that same object rather than a
 * fresh one.
 */
package unnamed;

public final class DeviceReport extends ExtendableMessage<DeviceReport> {
    public DeviceInfo info;

    public Details details;

    public DeviceReport() {
        this.info = null;
        this.details = null;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        if (info != null) {
            output.writeMessage(1, info);
        }
        if (details != null) {
            output.writeMessage(2, details);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (info != null) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // serialized size.
            size += CodedOutputStream.computeMessageSize(1, info);
        }
        if (details != null) {
            size += CodedOutputStream.computeMessageSize(2, details);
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
                    // Created only when absent; otherwise the existing info is read into again
                    // instead of being replaced.
                    if (info == null) {
                        info = new DeviceInfo();
                    }
                    input.readMessage(info);
                    continue;
                }
                case 18: {
                    // Details follows the same create-once rule under tag 18, which is field 2,
                    // length-delimited.
                    if (details == null) {
                        details = new Details();
                    }
                    input.readMessage(details);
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
}
