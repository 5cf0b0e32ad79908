/*
 * Holds two repeated nested-message lists, TagList items under field 1 and WeightedEntry items
 * under field 2, plus three int32 values. Both arrays start as the shared zero-length arrays from
 * each element type's getCache. mergeFrom never writes into an existing array: it builds a larger
 * one, copies the old elements, appends the new ones and replaces the field. Null slots are
 * skipped when writing and sizing, so they produce no bytes.
 */
package unnamed;

public final class ResourceBundle extends ExtendableMessage<ResourceBundle> {
    public TagList[] tags;

    public WeightedEntry[] entries;

    public int version;

    public int limit;

    public int flags;

    public ResourceBundle() {
        // The shared empty arrays can serve as starting values because mergeFrom replaces these
        // fields instead of filling them.
        this.tags = TagList.getCache();
        this.entries = WeightedEntry.getCache();
        this.version = 0;
        this.limit = 0;
        this.flags = 0;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        // Each non-null element becomes its own field-1 record, so a list of three is written as
        // three tagged messages, in order.
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; ++i) {
                final TagList element = tags[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (entries != null && entries.length > 0) {
            for (int i = 0; i < entries.length; ++i) {
                final WeightedEntry element2 = entries[i];
                if (element2 != null) {
                    output.writeMessage(2, element2);
                }
            }
        }
        if (version != 0) {
            output.writeInt32(3, version);
        }
        if (limit != 0) {
            output.writeInt32(4, limit);
        }
        if (flags != 0) {
            output.writeInt32(5, flags);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors the writeTo loop, including the skipping of null slots, so the size matches.
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; ++i) {
                final TagList element = tags[i];
                if (element != null) {
                    size += CodedOutputStream.computeMessageSize(1, element);
                }
            }
        }
        if (entries != null && entries.length > 0) {
            for (int i = 0; i < entries.length; ++i) {
                final WeightedEntry element2 = entries[i];
                if (element2 != null) {
                    size += CodedOutputStream.computeMessageSize(2, element2);
                }
            }
        }
        if (version != 0) {
            size += CodedOutputStream.computeInt32Size(3, version);
        }
        if (limit != 0) {
            size += CodedOutputStream.computeInt32Size(4, limit);
        }
        if (flags != 0) {
            size += CodedOutputStream.computeInt32Size(5, flags);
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
                    // The loop below relies on this count covering the current record and the
                    // following records with the same tag. It must also be at least 1 so that the
                    // final slot exists.
                    final int arrayLength = WireFormatNano.repeatedFieldArrayLength(input, 10);
                    int index = (tags == null) ? 0 : tags.length;
                    final TagList[] newArray = new TagList[index + arrayLength];
                    if (index != 0) {
                        System.arraycopy(tags, 0, newArray, 0, index);
                    }
                    // Example: with 2 existing tags and a count of 3, newArray has 5 slots. Old
                    // elements fill slots 0 and 1, the loop reads slots 2 and 3, and slot 4 is
                    // read after the loop.
                    while (index < newArray.length - 1) {
                        newArray[index] = new TagList();
                        input.readMessage(newArray[index]);
                        // Consumes the repeated tag of the next record. The final record is read
                        // without this step, so the outer readTag sees whatever follows.
                        input.readTag();
                        ++index;
                    }
                    newArray[index] = new TagList();
                    input.readMessage(newArray[index]);
                    tags = newArray;
                    continue;
                }
                case 18: {
                    // The same append procedure for WeightedEntry records under tag 18.
                    final int arrayLength = WireFormatNano.repeatedFieldArrayLength(input, 18);
                    int index = (entries == null) ? 0 : entries.length;
                    final WeightedEntry[] newArray2 = new WeightedEntry[index + arrayLength];
                    if (index != 0) {
                        System.arraycopy(entries, 0, newArray2, 0, index);
                    }
                    while (index < newArray2.length - 1) {
                        newArray2[index] = new WeightedEntry();
                        input.readMessage(newArray2[index]);
                        input.readTag();
                        ++index;
                    }
                    newArray2[index] = new WeightedEntry();
                    input.readMessage(newArray2[index]);
                    entries = newArray2;
                    continue;
                }
                case 24: {
                    version = input.readInt32();
                    continue;
                }
                case 32: {
                    limit = input.readInt32();
                    continue;
                }
                case 40: {
                    flags = input.readInt32();
                    continue;
                }
                default: {
                    // An unlisted tag the base class declines ends the read.
                    if (!super.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
