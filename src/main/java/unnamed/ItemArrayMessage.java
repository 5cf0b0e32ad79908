/*
 * Stores a repeated protobuf field 1 of ItemMessage elements. mergeFrom grows the array by each
 * run of tag-10 records and forwards other tags to the base class. writeTo and
 * computeSerializedSize emit each non-null element as a length-delimited record ahead of the base
 * class data. equals and hashCode use ArrayUtil on the array plus non-empty unknown field data,
 * and deepCopy copies the elements for copyMessage, copyForMerge and clone.
 */
package unnamed;

public final class ItemArrayMessage
        extends ExtendableMessage
        implements Cloneable {

    /**
     * mergeFrom never writes into this starting array; it allocates a larger one and assigns it.
     */
    public ItemMessage[] items = ItemMessage.getDefaultInstances();

    public ItemArrayMessage() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    private final ItemArrayMessage deepCopy() {
        ItemArrayMessage message;
        try {
            message = (ItemArrayMessage) super.copyMessage();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // Each non-null item is copied into a new array of the same length, so the copy shares
        // neither the array nor its elements.
        if (items != null && items.length > 0) {
            message.items = new ItemMessage[items.length];
            for (int i = 0; i < items.length; ++i) {
                if (items[i] != null) {
                    message.items[i] = items[i].copy();
                }
            }
        }
        return message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ItemArrayMessage)) {
            return false;
        }
        ItemArrayMessage other = (ItemArrayMessage) obj;
        if (!ArrayUtil.equals(items, other.items)) {
            return false;
        }
        // Null and empty unknown field data compare equal, and both add 0 in hashCode.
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
        hash = 31 * hash + ArrayUtil.hashCode(items);
        hash = 31 * hash + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0 : unknownFieldData.hashCode());
        return hash;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        // Null slots are skipped here and in computeSerializedSize alike.
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; ++i) {
                ItemMessage element = items[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; ++i) {
                ItemMessage element = items[i];
                if (element != null) {
                    size += CodedOutputStream.computeMessageSize(1, element);
                }
            }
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
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                default: {
                    // A false return ends parsing early with the items read so far.
                    if (!super.mergeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // Append the run of consecutive entries carrying this tag.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Worked case: with no items and a run of 4, newItems has 4 slots; the loop
                    // reads slots 0 to 2 and the final read fills slot 3.
                    int j = items == null ? 0 : items.length;
                    ItemMessage[] newItems = new ItemMessage[i + j];
                    if (j != 0) {
                        System.arraycopy(items, 0, newItems, 0, j);
                    }
                    for (; j < newItems.length - 1; ++j) {
                        newItems[j] = new ItemMessage();
                        input.readMessage(newItems[j]);
                        // This consumes the tag 10 that opens the next record in the run.
                        input.readTag();
                    }
                    // Leaving the following tag unread lets the loop head dispatch it.
                    newItems[j] = new ItemMessage();
                    input.readMessage(newItems[j]);
                    items = newItems;
                    break;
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
