/*
 * Holds a repeated string field 1 in protobuf form. mergeFrom appends each run of tag-10 strings
 * to the array, and writeTo writes each non-null string. computeSerializedSize adds the
 * length-prefixed string sizes plus one tag byte per string, so it matches the writer. equals and
 * hashCode use ArrayUtil plus non-empty unknown field data, and deepCopy, behind copyMessage,
 * copyForMerge and clone, gives the copy its own array.
 */
package unnamed;

public final class StringArrayMessage
        extends ExtendableMessage
        implements Cloneable {

    /**
     * The array starts as WireFormatNano.EMPTY_STRING_ARRAY; mergeFrom replaces the array instead
     * of filling it.
     */
    public String[] strings = WireFormatNano.EMPTY_STRING_ARRAY;

    public StringArrayMessage() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    private final StringArrayMessage deepCopy() {
        StringArrayMessage message;
        try {
            message = (StringArrayMessage) super.copyMessage();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        if (strings != null && strings.length > 0) {
            // Only the array is cloned and the String elements are shared, which works because
            // Strings are immutable.
            message.strings = (String[]) strings.clone();
        }
        return message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StringArrayMessage)) {
            return false;
        }
        StringArrayMessage other = (StringArrayMessage) obj;
        if (!ArrayUtil.equals(strings, other.strings)) {
            return false;
        }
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
        hash = 31 * hash + ArrayUtil.hashCode(strings);
        hash = 31 * hash + ((unknownFieldData == null || unknownFieldData.isEmpty()) ? 0 : unknownFieldData.hashCode());
        return hash;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
            throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        // Null strings are skipped, matching the count kept in computeSerializedSize.
        if (strings != null && strings.length > 0) {
            for (int i = 0; i < strings.length; ++i) {
                String string = strings[i];
                if (string != null) {
                    output.writeString(1, string);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (strings != null && strings.length > 0) {
            // computeStringSizeNoTag counts the length prefix and the UTF-8 bytes; for example,
            // ["ab", null, "c"] gives dataSize 3 + 2 = 5 and count 2, adding 7 in all.
            int dataSize = 0;
            int count = 0;
            for (int i = 0; i < strings.length; ++i) {
                String string = strings[i];
                if (string != null) {
                    ++count;
                    dataSize += CodedOutputStream.computeStringSizeNoTag(string);
                }
            }
            size += dataSize;
            // Tag 10 fits in one varint byte, so each written string adds exactly one byte of tag.
            size += count * 1;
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
                    // A false result stops parsing and returns the strings read so far.
                    if (!super.mergeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // Append the run of consecutive entries carrying this tag.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // With 1 string held and a run of 2, newStrings has 3 slots: slot 0 is copied,
                    // slot 1 is read in the loop, and slot 2 is read last.
                    int j = strings == null ? 0 : strings.length;
                    String[] newStrings = new String[i + j];
                    if (j != 0) {
                        System.arraycopy(strings, 0, newStrings, 0, j);
                    }
                    for (; j < newStrings.length - 1; ++j) {
                        newStrings[j] = input.readString();
                        // This consumes the tag of the next string in the run.
                        input.readTag();
                    }
                    // The tag after the run is left for the loop head to read.
                    newStrings[j] = input.readString();
                    strings = newStrings;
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
