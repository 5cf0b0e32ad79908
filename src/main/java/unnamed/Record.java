/*
 * Holds a string as field 1, a repeated string as field 2 and two optional Label messages as
 * fields 3 and 4, and converts them to and from the protobuf wire format. writeTo skips a null or
 * empty name, null tags and null labels, and computeSerializedSize applies the same tests so the
 * counted size matches the written bytes. mergeFrom appends new tags after existing ones and reads
 * label fields into existing Label objects when present. copy gives the copy its own tags array
 * and Label copies, and Container keeps its records in an array of this type.
 */
package unnamed;

public final class Record extends ExtendableMessage implements Cloneable {
    /**
     * Shared zero-length array, built once under InternalNano.LAZY_INIT_LOCK. Container uses it as
     * its initial entries.
     */
    public static volatile Record[] emptyArray;
    public static Record[] getInstances() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new Record[0];
                }
            }
        }
        return emptyArray;
    }
    
    public String name;
    public String[] tags;
    public Label primary;
    public Label secondary;
    
    public Record() {
        // name starts as the empty string and tags as the shared empty array, neither null, and
        // writeTo leaves both of those values out.
        name = "";
        tags = WireFormatNano.EMPTY_STRING_ARRAY;
        primary = null;
        secondary = null;
        unknownFieldData = null;
        cachedSize = -1;
    }
    
    /** Deep-copies the current object. */
    public final Record copy() {
        Record result;
        try {
            result = (Record) super.copyMessage();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
        if (tags != null && tags.length > 0) {
            // Only the array is copied; the String elements are shared, being immutable.
            result.tags = tags.clone();
        }
        if (primary != null) {
            result.primary = primary.copy();
        }
        if (secondary != null) {
            result.secondary = secondary.copy();
        }
        return result;
    }
    
    @Override
    public final void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, CodedOutputStream.OutOfSpaceException {
        // A null or empty name is not written, so either way a reader gets the constructor's empty
        // string.
        if (name != null && !name.equals("")) { output.writeString(1, name); }
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; ++i) {
                final String message = tags[i];
                // Null tags are skipped on write, and computeSerializedSize() counts only non-null
                // ones to stay in step.
                if (message != null) {
                    output.writeString(2, message);
                }
            }
        }
        if (primary != null) { output.writeMessage(3, primary); }
        if (secondary != null) { output.writeMessage(4, secondary); }
        super.writeTo(output);
    }
    @Override
    protected final int computeSerializedSize() {
        int result = super.computeSerializedSize();
        if (name != null && !name.equals("")) { result += CodedOutputStream.computeStringSize(1, name); }
        if (tags != null && tags.length > 0) {
            int size = 0;
            int count = 0;
            for (int i = 0; i < tags.length; ++i) {
                final String message = tags[i];
                if (message != null) {
                    ++count;
                    size += CodedOutputStream.computeStringSizeNoTag(message);
                }
            }
            result += size;
            // computeStringSizeNoTag gives each string's length prefix plus bytes, and tag 18 adds
            // one byte per non-null string. For {"ab", null, "c"}: (1 + 2) + (1 + 1) payload plus
            // 2 tag bytes gives 7.
            result += count * 1;
        }
        if (primary != null) { result += CodedOutputStream.computeMessageSize(3, primary); }
        if (secondary != null) { result += CodedOutputStream.computeMessageSize(4, secondary); }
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
                    if (!super.storeUnknownField(input, tag)) { return this; }
                    break;
                // Tag 10 is field 1, length-delimited; a later occurrence replaces the name.
                case 10: name = input.readString(); break;
                case 18: {
                    // As in Container, arrayLength must count the current string too, since each
                    // string but the last is followed by readTag to pass the next tag 18.
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    final int i = (tags == null) ? 0 : tags.length;
                    final String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(tags, 0, newArray, 0, i);
                    }
                    for (int j = i; j < newArray.length - 1; ++j) {
                        newArray[j] = input.readString();
                        input.readTag();
                    }
                    newArray[newArray.length - 1] = input.readString();
                    tags = newArray;
                    break;
                }
                case 26: {
                    // A second field 3 is read into the existing Label rather than a fresh one,
                    // and field 4 below works the same way.
                    if (primary == null) {
                        primary = new Label();
                    }
                    input.readMessage(primary);
                    break;
                }
                case 34: {
                    if (secondary == null) {
                        secondary = new Label();
                    }
                    input.readMessage(secondary);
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
