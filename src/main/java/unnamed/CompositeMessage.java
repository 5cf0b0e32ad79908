/*
 * Combines a repeated field 1 of ContextEntry messages, an optional Container at field 2 and an
 * optional FooterMessage at field 3 into one protobuf message. mergeFrom parses wire tags 10, 18
 * and 26 into those fields and hands every other tag to the base class. writeTo and
 * computeSerializedSize walk the same fields in the same order and skip the same nulls, so the
 * computed size matches the bytes written. deepCopy backs copyMessage, copyForMerge and clone, and
 * equals and hashCode cover the three fields plus non-empty unknown field data.
 */
package unnamed;

public final class CompositeMessage
        extends ExtendableMessage
        implements Cloneable {

    /**
     * mergeFrom never writes into this starting array; it builds a larger array and assigns it
     * here.
     */
    public ContextEntry[] entries = ContextEntry.getDefaultInstances();

    public Container header = null;

    public FooterMessage footer = null;

    public CompositeMessage() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    private final CompositeMessage deepCopy() {
        CompositeMessage message;
        try {
            message = (CompositeMessage) super.copyMessage();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // Each non-null entry is copied into a fresh array, so the copy shares neither the array
        // nor its elements with this message; null slots stay null, and header and footer are
        // copied below for the same reason.
        if (entries != null && entries.length > 0) {
            message.entries = new ContextEntry[entries.length];
            for (int i = 0; i < entries.length; ++i) {
                if (entries[i] != null) {
                    message.entries[i] = entries[i].copy();
                }
            }
        }
        if (header != null) {
            message.header = header.copy();
        }
        if (footer != null) {
            message.footer = footer.copy();
        }
        return message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CompositeMessage)) {
            return false;
        }
        CompositeMessage other = (CompositeMessage) obj;
        // The entries array is compared with ArrayUtil.equals, and hashCode uses
        // ArrayUtil.hashCode on the same field, so both methods look at the same data.
        if (!ArrayUtil.equals(entries, other.entries)) {
            return false;
        }
        if (header == null) {
            if (other.header != null) {
                return false;
            }
        } else if (!header.equals(other.header)) {
            return false;
        }
        if (footer == null) {
            if (other.footer != null) {
                return false;
            }
        } else if (!footer.equals(other.footer)) {
            return false;
        }
        // Null and empty unknown field data are treated as equal here and both add 0 in hashCode.
        if (unknownFieldData == null || unknownFieldData.isEmpty()) {
            if (other.unknownFieldData != null && !other.unknownFieldData.isEmpty()) {
                return false;
            }
        } else {
            return unknownFieldData.equals(other.unknownFieldData);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = 17;
        hash = 31 * hash + getClass().getName().hashCode();
        hash = 31 * hash + ArrayUtil.hashCode(entries);
        hash = 31 * hash + (header == null ? 0 : header.hashCode());
        hash = 31 * hash + (footer == null ? 0 : footer.hashCode());
        hash = 31 * hash + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0 : unknownFieldData.hashCode());
        return hash;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        // Null entries are skipped, so an array of [a, null, b] writes two field-1 records;
        // computeSerializedSize skips the same slots.
        if (entries != null && entries.length > 0) {
            for (int i = 0; i < entries.length; ++i) {
                ContextEntry element = entries[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (header != null) {
            output.writeMessage(2, header);
        }
        if (footer != null) {
            output.writeMessage(3, footer);
        }
        // Base-class data is written after this message's own fields.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (entries != null && entries.length > 0) {
            for (int i = 0; i < entries.length; ++i) {
                ContextEntry element = entries[i];
                if (element != null) {
                    size += CodedOutputStream.computeMessageSize(1, element);
                }
            }
        }
        if (header != null) {
            size += CodedOutputStream.computeMessageSize(2, header);
        }
        if (footer != null) {
            size += CodedOutputStream.computeMessageSize(3, footer);
        }
        return size;
    }

    @Override
    public final ExtendableMessage copyMessage() {
        return deepCopy();
    }

    @Override
    public final MergeResult copyForMerge() {
        return deepCopy();
    }

    @Override
    public final MergeResult mergeFrom(CodedInputStream input) {
        int tag;
        // readTag returns 0 at the end of input, which ends the loop.
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                default: {
                    // A false return from mergeUnknownField stops parsing and returns what has
                    // been read so far.
                    if (!super.mergeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // Append the run of consecutive entries carrying this tag.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // i is the number of tagged entries in the run that starts at the current tag;
                    // with 2 entries already held and a run of 3, the new array has 5 slots and
                    // the old 2 are copied to the front.
                    int j = entries == null ? 0 : entries.length;
                    ContextEntry[] newEntries = new ContextEntry[i + j];
                    if (j != 0) {
                        System.arraycopy(entries, 0, newEntries, 0, j);
                    }
                    // Each read except the last is followed by readTag to consume the next entry's
                    // tag 10; in the example j takes 2 and 3, and slot 4 is filled below.
                    for (; j < newEntries.length - 1; ++j) {
                        newEntries[j] = new ContextEntry();
                        input.readMessage(newEntries[j]);
                        input.readTag();
                    }
                    // The last entry is read without consuming a tag, so the loop head reads
                    // whatever tag follows the run.
                    newEntries[j] = new ContextEntry();
                    input.readMessage(newEntries[j]);
                    entries = newEntries;
                    break;
                }
                // Tag 18 is field 2, length-delimited; header is created only once, so a second
                // occurrence merges into the existing header instead of replacing it.
                case 18: {
                    if (header == null) {
                        header = new Container();
                    }
                    input.readMessage(header);
                    break;
                }
                // Tag 26 is field 3, length-delimited, and as the last case it needs no break.
                case 26: {
                    if (footer == null) {
                        footer = new FooterMessage();
                    }
                    input.readMessage(footer);
                }
            }
        }
        return this;
    }

    @Override
    public final Object clone() {
        return deepCopy();
    }
}
