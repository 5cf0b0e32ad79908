/*
 * Holds fifteen fields of a keyboard record: eleven int and bool scalars, one KeyInfo, a repeated
 * KeyInfo list and two repeated CardField lists. writeTo emits them in field-number order and
 * skips zero, false, null and empty values. computeSerializedSize adds up the same entries under
 * the same conditions, so its result matches what writeTo produces. mergeFrom reads tags until 0,
 * or until the base class declines an unknown tag. It overwrites scalars, merges into keyInfo and
 * appends to the three arrays, and field 4 is the only field it validates.
 */
package unnamed;

import unnamed.SerializationErrors.ParseFailure;

public final class KeyboardInfo extends LiteMessage<KeyboardInfo> {
    /**
     * Shared zero-length array, created on the first call of emptyArray. Because it is volatile,
     * the unlocked first check sees a fully built array set by another thread.
     */
    public static volatile KeyboardInfo[] EMPTY_ARRAY;
    
    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two arrays. The lock object comes from ProtoArrays and is shared with other
     * lazy initializers.
     */
    public static KeyboardInfo[] emptyArray() {
        if (EMPTY_ARRAY == null) {
            synchronized (ProtoArrays.LAZY_INIT_LOCK) {
                if (EMPTY_ARRAY == null) {
                    EMPTY_ARRAY = new KeyboardInfo[0];
                }
            }
        }
        return EMPTY_ARRAY;
    }
    
    public int type = 0;
    public int index = 0;
    public int count = 0;
    public int size = 0;
    public int mode = 0;
    public int level = 0;
    public KeyInfo keyInfo = null;
    public KeyInfo[] keys = KeyInfo.emptyArray();
    public boolean flagA = false;
    public boolean flagB = false;
    public boolean flagC = false;
    public int code = 0;
    public CardField[] fieldsA = CardField.emptyArray();
    public CardField[] fieldsB = CardField.emptyArray();
    public int priority = 0;

    public KeyboardInfo() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedWriter output) throws IoFailure, ParseFailure {
        if (type != 0) {
            output.writeInt32(1, type);
        }
        if (count != 0) {
            output.writeInt32(2, count);
        }
        if (size != 0) {
            output.writeInt32(3, size);
        }
        if (mode != 0) {
            output.writeInt32(4, mode);
        }
        if (level != 0) {
            output.writeInt32(5, level);
        }
        if (flagA) {
            output.writeBool(6, flagA);
        }
        // index is wire field 7 even though it is declared second, because field numbers, not
        // declaration order, fix the wire layout.
        if (index != 0) {
            output.writeInt32(7, index);
        }
        if (keyInfo != null) {
            output.writeMessage(8, keyInfo);
        }
        // Each non-null element becomes its own field-9 entry. Null elements are dropped, so
        // reading the bytes back yields a shorter array.
        if (keys != null && keys.length > 0) {
            for (int i = 0; i < keys.length; i++) {
                KeyInfo element = keys[i];
                if (element != null) {
                    output.writeMessage(9, element);
                }
            }
        }
        if (flagB) {
            output.writeBool(10, flagB);
        }
        if (flagC) {
            output.writeBool(11, flagC);
        }
        if (code != 0) {
            output.writeInt32(12, code);
        }
        if (fieldsA != null && fieldsA.length > 0) {
            for (int i = 0; i < fieldsA.length; i++) {
                CardField element = fieldsA[i];
                if (element != null) {
                    output.writeMessage(13, element);
                }
            }
        }
        if (fieldsB != null && fieldsB.length > 0) {
            for (int i = 0; i < fieldsB.length; i++) {
                CardField element = fieldsB[i];
                if (element != null) {
                    output.writeMessage(14, element);
                }
            }
        }
        if (priority != 0) {
            output.writeInt32(15, priority);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // The local size shadows the field of the same name, so in this method field 3 must be
        // reached as this.size.
        int size = super.computeSerializedSize();
        if (type != 0) {
            size += CodedWriter.computeInt32Size(1, type);
        }
        if (count != 0) {
            size += CodedWriter.computeInt32Size(2, count);
        }
        if (this.size != 0) {
            size += CodedWriter.computeInt32Size(3, this.size);
        }
        if (mode != 0) {
            size += CodedWriter.computeInt32Size(4, mode);
        }
        if (level != 0) {
            size += CodedWriter.computeInt32Size(5, level);
        }
        // A bool is always one varint byte, so its size is the tag size plus 1.
        if (flagA) {
            size += CodedWriter.computeTagSize(6) + 1;
        }
        if (index != 0) {
            size += CodedWriter.computeInt32Size(7, index);
        }
        if (keyInfo != null) {
            size += CodedWriter.computeMessageSize(8, keyInfo);
        }
        // This must skip the same null elements as writeTo. Each counted element adds its tag,
        // length prefix and body through computeMessageSize.
        if (keys != null && keys.length > 0) {
            for (int i = 0; i < keys.length; i++) {
                KeyInfo element = keys[i];
                if (element != null) {
                    size += CodedWriter.computeMessageSize(9, element);
                }
            }
        }
        if (flagB) {
            size += CodedWriter.computeTagSize(10) + 1;
        }
        if (flagC) {
            size += CodedWriter.computeTagSize(11) + 1;
        }
        if (code != 0) {
            size += CodedWriter.computeInt32Size(12, code);
        }
        if (fieldsA != null && fieldsA.length > 0) {
            for (int i = 0; i < fieldsA.length; i++) {
                CardField element = fieldsA[i];
                if (element != null) {
                    size += CodedWriter.computeMessageSize(13, element);
                }
            }
        }
        if (fieldsB != null && fieldsB.length > 0) {
            for (int i = 0; i < fieldsB.length; i++) {
                CardField element = fieldsB[i];
                if (element != null) {
                    size += CodedWriter.computeMessageSize(14, element);
                }
            }
        }
        if (priority != 0) {
            size += CodedWriter.computeInt32Size(15, priority);
        }
        return size;
    }

    @Override
    public final KeyboardInfo mergeFrom(CodedReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    type = input.readInt32();
                    break;
                case 16:
                    count = input.readInt32();
                    break;
                case 24:
                    size = input.readInt32();
                    break;
                // Tag 32 is field 4, and the accepted range is decided by
                // ExecutorServices.validate. A value it rejects with IllegalArgumentException is
                // reread from the saved position into the unknown-field store, and mode keeps its
                // earlier value.
                case 32:
                    {
                        int position = input.getPosition();
                        try {
                            mode = ExecutorServices.validate(input.readInt32());
                        } catch (IllegalArgumentException e) {
                            // rejected values are kept as an unknown field
                            input.rewindToPosition(position);
                            storeUnknownField(input, tag);
                        }
                        break;
                    }
                case 40:
                    level = input.readInt32();
                    break;
                case 48:
                    flagA = input.readBool();
                    break;
                case 56:
                    index = input.readInt32();
                    break;
                case 66:
                    if (keyInfo == null)
                        keyInfo = new KeyInfo();
                    input.readMessage(keyInfo);
                    break;
                case 74:
                    {
                        // Inside this block, count is a local holding the number of entries to
                        // read and shadows the field count. New entries are appended after any
                        // already held, so merging twice keeps both batches.
                        int count = ProtoUtil.getRepeatedFieldArrayLength(input, 74);
                        int pos = keys == null ? 0 : keys.length;
                        KeyInfo[] newKeys = new KeyInfo[count + pos];
                        if (pos != 0)
                            System.arraycopy(keys, 0, newKeys, 0, pos);
                        // Every entry but the last is followed by readTag, which consumes the next
                        // entry's tag, and the loop relies on that tag being 74 again. Example: 2
                        // existing keys and a count of 3 give an array of 5, and indices 2 and 3
                        // are filled here while index 4 is filled after the loop.
                        while (pos < newKeys.length - 1) {
                            newKeys[pos] = new KeyInfo();
                            input.readMessage(newKeys[pos]);
                            input.readTag();
                            pos++;
                        }
                        // The last entry is read without consuming a following tag, so the next
                        // readTag of the switch sees whatever field comes after the run.
                        newKeys[pos] = new KeyInfo();
                        input.readMessage(newKeys[pos]);
                        keys = newKeys;
                        break;
                    }
                case 80:
                    flagB = input.readBool();
                    break;
                case 88:
                    flagC = input.readBool();
                    break;
                case 96:
                    code = input.readInt32();
                    break;
                case 106:
                    {
                        // Same append pattern as field 9, for field 13 into fieldsA.
                        int count = ProtoUtil.getRepeatedFieldArrayLength(input, 106);
                        int pos = fieldsA == null ? 0 : fieldsA.length;
                        CardField[] fields = new CardField[count + pos];
                        if (pos != 0)
                            System.arraycopy(fieldsA, 0, fields, 0, pos);
                        while (pos < fields.length - 1) {
                            fields[pos] = new CardField();
                            input.readMessage(fields[pos]);
                            input.readTag();
                            pos++;
                        }
                        fields[pos] = new CardField();
                        input.readMessage(fields[pos]);
                        fieldsA = fields;
                        break;
                    }
                case 114:
                    {
                        // Same append pattern again, for field 14 into fieldsB; the three blocks
                        // differ only in tag, array and element type.
                        int count = ProtoUtil.getRepeatedFieldArrayLength(input, 114);
                        int pos = fieldsB == null ? 0 : fieldsB.length;
                        CardField[] fields = new CardField[count + pos];
                        if (pos != 0)
                            System.arraycopy(fieldsB, 0, fields, 0, pos);
                        while (pos < fields.length - 1) {
                            fields[pos] = new CardField();
                            input.readMessage(fields[pos]);
                            input.readTag();
                            pos++;
                        }
                        fields[pos] = new CardField();
                        input.readMessage(fields[pos]);
                        fieldsB = fields;
                        break;
                    }
                // Tag 120 is field 15 with varint wire type (15 << 3 | 0), and it still fits in a
                // one-byte tag.
                case 120:
                    priority = input.readInt32();
                    break;
                default:
                    // An unrecognized tag goes to the base class. When that call returns false,
                    // parsing stops and the message is returned as read so far.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
