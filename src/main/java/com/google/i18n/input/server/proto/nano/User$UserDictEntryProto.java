/*
 * Holds one user-dictionary entry as a protobuf nano message and converts it to and from the
 * protobuf wire format. runtimeWrite emits each field with its field number (1 to 8) only when it
 * differs from its default, and computeSerializedSize adds up the bytes for exactly the same set
 * of fields, so the two methods must be changed together. runtimeMerge hands off to mergeFrom,
 * which reads tags until the input ends and appends repeated values to whatever the arrays already
 * hold. Tags that are not recognised are kept through storeUnknownField and written back out by
 * writeUnknownFields.
 */
package com.google.i18n.input.server.proto.nano;

import unnamed.CodedInputStream;
import unnamed.CodedOutputStream;
import unnamed.InvalidProtocolBufferException;
import unnamed.MessageNano;
import unnamed.WireFormatNano;

public final class User$UserDictEntryProto
        extends MessageNano {

    /**
     * Field 1, repeated string; null elements are neither written nor counted in the size.
     */
    public String[] phrases = WireFormatNano.EMPTY_STRING_ARRAY;
    public String reading = "";
    public long timestamp = 0;

    /**
     * Field 4, repeated int32; mergeFrom accepts it both one value per tag (tag 32) and packed in
     * a single length-prefixed block (tag 34), but runtimeWrite always emits the unpacked form.
     */
    public int[] wordTypes = WireFormatNano.EMPTY_INT_ARRAY;
    /**
     * Defaults to true, so field 5 is written only when it is false; a reader that sees no field 5
     * keeps true.
     */
    public boolean isEnabled = true;
    /**
     * Field 6; mergeFrom stores only 0, 1 or 2 here, and 0 is the default, so it is not written.
     */
    public int tokenExpansionType = 0;
    public long usageCount = 0;

    public String[] tags = WireFormatNano.EMPTY_STRING_ARRAY;

    /**
     * cachedSize of -1 marks the serialized size as not yet computed.
     */
    public User$UserDictEntryProto() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    protected final void runtimeWrite(CodedOutputStream output) throws InvalidProtocolBufferException {
        if (phrases != null && phrases.length > 0) {
            for (int i = 0; i < phrases.length; i++) {
                String element = phrases[i];
                if (element != null) {
                    output.writeString(1, element);
                }
            }
        }
        if (reading != null && !reading.equals("")) {
            output.writeString(2, reading);
        }
        // Zero is the default for the numeric fields, so zero values are left out and a reader
        // falls back to 0.
        if (timestamp != 0) {
            output.writeInt64(3, timestamp);
        }
        if (wordTypes != null && wordTypes.length > 0) {
            for (int i2 = 0; i2 < wordTypes.length; i2++) {
                output.writeInt32(4, wordTypes[i2]);
            }
        }
        if (!isEnabled) {
            output.writeBool(5, isEnabled);
        }
        if (tokenExpansionType != 0) {
            output.writeInt32(6, tokenExpansionType);
        }
        if (usageCount != 0) {
            output.writeUInt64(7, usageCount);
        }
        if (tags != null && tags.length > 0) {
            for (int i3 = 0; i3 < tags.length; i3++) {
                String element2 = tags[i3];
                if (element2 != null) {
                    output.writeString(8, element2);
                }
            }
        }
        // Unknown fields kept by mergeFrom are written after all known fields.
        writeUnknownFields(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (phrases != null && phrases.length > 0) {
            int dataSize = 0;
            int elementCount = 0;
            for (int i = 0; i < phrases.length; i++) {
                String element = phrases[i];
                if (element != null) {
                    elementCount++;
                    dataSize += CodedOutputStream.computeStringSizeNoTag(element);
                }
            }
            // Adding one byte per non-null element is correct because the tag for field 1 (10)
            // fits in a single varint byte; null elements add nothing, matching runtimeWrite.
            size = size + dataSize + elementCount * 1;
        }
        if (this.reading != null && !this.reading.equals("")) {
            size += CodedOutputStream.computeStringSize(2, this.reading);
        }
        if (timestamp != 0) {
            size += CodedOutputStream.computeInt64Size(3, timestamp);
        }
        if (wordTypes != null && wordTypes.length > 0) {
            int dataSize2 = 0;
            for (int i2 = 0; i2 < wordTypes.length; i2++) {
                dataSize2 += CodedOutputStream.computeInt32SizeNoTag(wordTypes[i2]);
            }
            // Tag 32 also fits in one byte, so each element adds 1 plus its varint length; for
            // example values 3 and 300 give 1+1 + 1+2 = 5 bytes.
            size = size + dataSize2 + wordTypes.length * 1;
        }
        if (!isEnabled) {
            // A bool always takes one byte after its tag.
            size += CodedOutputStream.computeTagSize(5) + 1;
        }
        if (tokenExpansionType != 0) {
            size += CodedOutputStream.computeInt32Size(6, tokenExpansionType);
        }
        if (usageCount != 0) {
            size += CodedOutputStream.computeUInt64Size(7, usageCount);
        }
        if (tags != null && tags.length > 0) {
            int dataSize3 = 0;
            int elementCount2 = 0;
            for (int i3 = 0; i3 < tags.length; i3++) {
                String element2 = tags[i3];
                if (element2 != null) {
                    elementCount2++;
                    dataSize3 += CodedOutputStream.computeStringSizeNoTag(element2);
                }
            }
            // The tag for field 8 (66) is under 128, so one tag byte per non-null element.
            size = size + dataSize3 + elementCount2 * 1;
        }
        return size;
    }

    @Override
    protected final void runtimeMerge(CodedInputStream input) {
        mergeFrom(input);
    }

    private final User$UserDictEntryProto mergeFrom(CodedInputStream input) {
        while (true) {
            // A tag of 0 means the end of the input has been reached.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // arrayLength is the number of consecutive tag-10 records starting at the
                    // current one; new strings are appended after the existing ones. For example,
                    // 2 existing phrases and 3 incoming records give an array of 5, with slots 2
                    // to 4 filled from the input.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.phrases == null ? 0 : this.phrases.length;
                    String[] newArray = new String[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(this.phrases, 0, newArray, 0, i);
                    }
                    // Each value except the last is followed by readTag, which consumes the next
                    // repeated tag of the same kind; the last value is read on its own so the tag
                    // that follows is left for the outer loop.
                    for (int index = i; index < newArray.length - 1; index++) {
                        newArray[index] = input.readString();
                        input.readTag();
                    }
                    newArray[newArray.length - 1] = input.readString();
                    this.phrases = newArray;
                    break;
                case 18:
                    this.reading = input.readString();
                    break;
                case 24:
                    this.timestamp = input.readInt64();
                    break;
                case 32:
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                    int i2 = this.wordTypes == null ? 0 : this.wordTypes.length;
                    int[] newArray2 = new int[arrayLength2 + i2];
                    if (i2 != 0) {
                        System.arraycopy(this.wordTypes, 0, newArray2, 0, i2);
                    }
                    for (int index2 = i2; index2 < newArray2.length - 1; index2++) {
                        newArray2[index2] = input.readInt32();
                        input.readTag();
                    }
                    newArray2[newArray2.length - 1] = input.readInt32();
                    this.wordTypes = newArray2;
                    break;
                case 34:
                    // Packed form: the length prefix becomes a limit; the values are first read
                    // once only to count them, then the position is rewound and they are read
                    // again into the enlarged array.
                    int limit = input.pushLimit(input.readInt32());
                    int startPos = input.getPosition();
                    int arrayLength3 = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        arrayLength3++;
                    }
                    input.rewindToPosition(startPos);
                    int i3 = this.wordTypes == null ? 0 : this.wordTypes.length;
                    int[] newArray3 = new int[arrayLength3 + i3];
                    if (i3 != 0) {
                        System.arraycopy(this.wordTypes, 0, newArray3, 0, i3);
                    }
                    for (int index3 = i3; index3 < newArray3.length; index3++) {
                        newArray3[index3] = input.readInt32();
                    }
                    this.wordTypes = newArray3;
                    // Restoring the old limit lets reading continue with the bytes after the
                    // packed block.
                    input.popLimit(limit);
                    break;
                case 40:
                    this.isEnabled = input.readBool();
                    break;
                case 48:
                    int oldPos = input.getPosition();
                    try {
                        int value = input.readInt32();
                        // Only 0, 1 and 2 are stored. For any other value the position is restored
                        // to before the value, and the tag is passed to
                        // storeUnknownField(input, tag).
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.tokenExpansionType = value;
                                break;
                            default:
                                throw new IllegalArgumentException(new StringBuilder(50).append(value).append(" is not a valid enum TokenExpansionType").toString());
                        }
                    } catch (IllegalArgumentException e) {
                        // Rewinding to before the value lets storeUnknownField read it again, so
                        // the unrecognised value is kept as an unknown field instead of being
                        // dropped.
                        input.rewindToPosition(oldPos);
                        storeUnknownField(input, tag);
                    }
                    break;
                case 56:
                    // Field 7 is written as uint64 and read here as int64; both use the same
                    // varint encoding, so the bit pattern is unchanged.
                    this.usageCount = input.readInt64();
                    break;
                case 66:
                    // Same append scheme as phrases: existing tags are copied first, then one
                    // string is read for each consecutive tag-66 record.
                    int arrayLength4 = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int i4 = this.tags == null ? 0 : this.tags.length;
                    String[] newArray4 = new String[arrayLength4 + i4];
                    if (i4 != 0) {
                        System.arraycopy(this.tags, 0, newArray4, 0, i4);
                    }
                    for (int index4 = i4; index4 < newArray4.length - 1; index4++) {
                        newArray4[index4] = input.readString();
                        input.readTag();
                    }
                    newArray4[newArray4.length - 1] = input.readString();
                    this.tags = newArray4;
                    break;
                default:
                    // When storeUnknownField returns false, parsing stops and this message is
                    // returned as it stands.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
