/*
 * Wraps a single optional ContentInfo as field 1. It is written only when set and read back by
 * merging into the existing instance, and other tags go to the base class.
 */
package unnamed;

import unnamed.SerializationErrors.ParseFailure;

public final class ContentHolder extends LiteMessage<ContentHolder> {
    public ContentInfo content = null;

    public ContentHolder() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedWriter output) throws IoFailure, ParseFailure {
        if (content != null) {
            output.writeMessage(1, content);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This must skip content exactly when writeTo does, or the size would not match the bytes
        // written.
        if (content != null) {
            size += CodedWriter.computeMessageSize(1, content);
        }
        return size;
    }

    @Override
    public final ContentHolder mergeFrom(CodedReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 as a length-delimited entry (1 << 3 | 2).
                case 10:
                    if (content == null)
                        content = new ContentInfo();
                    input.readMessage(content);
                    break;
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
