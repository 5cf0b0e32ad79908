/*
 * Holds an optional header message as field 1 and a repeated list of Record messages as field 2,
 * and converts them to and from the protobuf wire format. writeTo emits the header, then each
 * non-null record, then whatever ExtendableMessage.writeTo adds, and computeSerializedSize must
 * count exactly those bytes. mergeFrom reads tags until tag 0 or a false storeUnknownField result,
 * and merges into existing fields rather than replacing them. copy, copyMessage, copyForMerge and
 * clone all return the same deep copy.
 */
package unnamed;

public final class Container extends ExtendableMessage implements Cloneable {
    public Header header;
    public Record[] entries;
    
    public Container() {
        header = null;
        // A new container starts with zero entries rather than null; mergeFrom never writes into
        // this array but replaces it with a larger one.
        entries = Record.getInstances();
        unknownFieldData = null;
        cachedSize = -1;
    }
    
    /** Deep-copies the current object. */
    public final Container copy() {
        Container result;
        try {
            result = (Container) super.copyMessage();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
        if (header != null) {
            result.header = header.copy();
        }
        // An empty entries array is left as super.copyMessage() returned it, and a null slot stays
        // null in the new array because only non-null records are copied.
        if (entries != null && entries.length > 0) {
            result.entries = new Record[entries.length];
            for (int i = 0; i < entries.length; ++i) {
                if (entries[i] != null) {
                    result.entries[i] = entries[i].copy();
                }
            }
        }
        return result;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, CodedOutputStream.OutOfSpaceException {
        if (header != null) { output.writeMessage(1, header); }
        if (entries != null && entries.length > 0) {
            for (int i = 0; i < entries.length; ++i) {
                final Record message = entries[i];
                if (message != null) {
                    output.writeMessage(2, message);
                }
            }
        }
        super.writeTo(output);
    }
    @Override
    protected final int computeSerializedSize() {
        int result = super.computeSerializedSize();
        // Must match writeTo: a null header and null entries add nothing.
        if (header != null) { result += CodedOutputStream.computeMessageSize(1, header); }
        if (entries != null && entries.length > 0) {
            for (int i = 0; i < entries.length; ++i) {
                final Record message = entries[i];
                if (message != null) {
                    result += CodedOutputStream.computeMessageSize(2, message);
                }
            }
        }
        return result;
    }
    @Override
    public final ExtendableMessage copyMessage() { return copy(); }
    @Override
    public final MergeResult mergeFrom(CodedInputStream input) {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Any tag not listed goes to storeUnknownField, and a false result ends the
                    // merge with this object as it stands.
                    if (!super.storeUnknownField(input, tag)) { return this; }
                    break;
                // Tag 10 is field 1 with wire type 2, since 1 << 3 | 2 = 10; a second header field
                // is read into the same Header object instead of a fresh one.
                case 10: {
                    if (header == null) {
                        header = new Header();
                    }
                    input.readMessage(header);
                    break;
                }
                case 18: {
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // New records go after the existing ones: with 2 entries and a run of 3,
                    // newArray has 5 slots and slots 2 to 4 are filled.
                    final int i = (entries == null) ? 0 : entries.length;
                    final Record[] newArray = new Record[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(entries, 0, newArray, 0, i);
                    }
                    // Each record but the last is followed by readTag to step over the next
                    // record's tag 18, and the last is read without it so the outer readTag sees
                    // the following field; this needs arrayLength to count the current record too.
                    for (int j = i; j < newArray.length - 1; ++j) {
                        newArray[j] = new Record();
                        input.readMessage(newArray[j]);
                        input.readTag();
                    }
                    newArray[newArray.length - 1] = new Record();
                    input.readMessage(newArray[newArray.length - 1]);
                    entries = newArray;
                    break;
                }
            }
        }
    }
    @Override
    public final MergeResult copyForMerge() { return copy(); }
    @Override
    public final Object clone() { return copy(); }
}
