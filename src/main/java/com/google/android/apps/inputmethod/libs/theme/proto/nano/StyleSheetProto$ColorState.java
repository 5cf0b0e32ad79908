/*
 * Encodes, decodes and copies a protobuf-style message holding a repeated list of view-state enum
 * values (field 1) and one integer (field 2). writeTo and computeSerializedSize test the same
 * fields under the same nonzero and non-empty conditions, so they must be changed together.
 * mergeFrom reads both the unpacked and the packed wire forms of field 1 and appends to any
 * existing list. It moves values outside ViewState into the unknown-field store instead of
 * failing. copy clones the list so the copy can be changed on its own.
 */
package com.google.android.apps.inputmethod.libs.theme.proto.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.EncodingException;
import unnamed.ExtendableProtoMessage;
import unnamed.ProtoInternal;
import unnamed.ProtoMessage;
import unnamed.ProtoReader;
import unnamed.ProtoWireFormat;
import unnamed.ProtoWriter;

public final class StyleSheetProto$ColorState extends ExtendableProtoMessage<StyleSheetProto$ColorState> implements Cloneable {
    /**
     * volatile so that a thread which sees a non-null value outside the lock in getSharedStates
     * also sees the finished array.
     */
    public static volatile StyleSheetProto$ColorState[] sharedStates;
    /**
     * Starts as a shared empty array; merging builds a new array every time rather than writing
     * into the old one.
     */
    public int[] stateValues = ProtoWireFormat.EMPTY_INT_ARRAY;
    /**
     * Written only when nonzero, so 0 and unset look the same on the wire.
     */
    public int stateValue = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewState {
        public static final int STATE_ACTIVATED = 3;
        public static final int STATE_ENABLED = 4;
        public static final int STATE_INVALID = 0;
        public static final int STATE_PRESSED = 1;
        public static final int STATE_SELECTED = 2;
    }

    /**
     * Accepts exactly 0 through 4, STATE_INVALID included, and returns the value unchanged;
     * anything else throws IllegalArgumentException, which mergeFields catches to divert the value
     * to the unknown fields.
     */
    private static int validateViewState(int i) {
        switch (i) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return i;
            default:
                StringBuilder sb = new StringBuilder(41);
                sb.append(i);
                sb.append(" is not a valid enum ViewState");
                throw new IllegalArgumentException(sb.toString());
        }
    }

    // Lazily created empty array used as the default for repeated fields of this type.
    public static StyleSheetProto$ColorState[] getSharedStates() {
        if (sharedStates == null) {
            synchronized (ProtoInternal.LAZY_INIT_LOCK) {
                if (sharedStates == null) {
                    sharedStates = new StyleSheetProto$ColorState[0];
                }
            }
        }
        return sharedStates;
    }

    public StyleSheetProto$ColorState() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final StyleSheetProto$ColorState copy() {
        try {
            StyleSheetProto$ColorState copy = super.copy();
            // Only non-empty arrays are cloned; an empty one keeps whatever super.copy produced.
            if (this.stateValues != null && this.stateValues.length > 0) {
                copy.stateValues = (int[]) this.stateValues.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(ProtoWriter output) throws EncodingException {
        // Unpacked encoding with one tag-1 varint per value, which is why computeSerializedSize
        // adds one tag byte per element.
        if (this.stateValues != null && this.stateValues.length > 0) {
            for (int i : this.stateValues) {
                output.writeInt32(1, i);
            }
        }
        int i2 = this.stateValue;
        if (i2 != 0) {
            output.writeUInt32(2, i2);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int dataSize = super.computeSerializedSize();
        if (this.stateValues != null && this.stateValues.length > 0) {
            int valuesSize = 0;
            for (int i : this.stateValues) {
                valuesSize += ProtoWriter.computeInt32SizeNoTag(i);
            }
            // Each element carries its own one-byte tag, since tag 8 fits in one byte. Example:
            // {1, 4} gives 2 value bytes plus 2 tag bytes, 4 in all.
            dataSize = dataSize + valuesSize + (this.stateValues.length * 1);
        }
        int i2 = this.stateValue;
        return i2 != 0 ? dataSize + ProtoWriter.computeUInt32Size(2, i2) : dataSize;
    }

    private final StyleSheetProto$ColorState mergeFields(ProtoReader input) {
        while (true) {
            // A tag is the field number shifted left 3 bits ORed with the wire type, so 8 is field
            // 1 varint, 10 is field 1 length-delimited and 16 is field 2 varint; 0 ends the input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // count is the run of back-to-back tag-8 entries starting here; the loop
                    // re-reads the tag before every value after the first, so one pass consumes
                    // the whole run.
                    int count = ProtoWireFormat.getRepeatedFieldArrayLength(input, 8);
                    int[] values = new int[count];
                    int i = 0;
                    for (int i2 = 0; i2 < count; i2++) {
                        if (i2 != 0) {
                            input.readTag();
                        }
                        int position = input.getPosition();
                        try {
                            // i counts only accepted values, so values can end with unused slots
                            // when some are rejected.
                            values[i] = validateViewState(input.readInt32());
                            i++;
                        } catch (IllegalArgumentException unused) {
                            // Invalid enum values are kept as unknown fields.
                            input.rewindToPosition(position);
                            storeUnknownField(input, tag);
                        }
                    }
                    if (i != 0) {
                        int existing = this.stateValues == null ? 0 : this.stateValues.length;
                        // The read array is adopted as is only when there was no prior list and
                        // nothing was rejected. Example: existing {1} and incoming {2, 7, 3} with
                        // 7 rejected give i = 2 and merged {1, 2, 3}.
                        if (existing == 0 && i == values.length) {
                            this.stateValues = values;
                            break;
                        } else {
                            int[] merged = new int[existing + i];
                            if (existing != 0) {
                                System.arraycopy(this.stateValues, 0, merged, 0, existing);
                            }
                            System.arraycopy(values, 0, merged, existing, i);
                            this.stateValues = merged;
                        }
                    }
                    break;
                case 10:
                    // Packed field: count the valid values first, then rewind and read them.
                    int limit = input.pushLimit(input.readInt32());
                    int start = input.getPosition();
                    int validCount = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        try {
                            validateViewState(input.readInt32());
                            validCount++;
                        } catch (IllegalArgumentException unused2) {
                        }
                    }
                    if (validCount != 0) {
                        // The second pass starts again at the payload start and fills exactly
                        // validCount slots after the existing values. Rejected values are rewound
                        // and stored under tag 8, the unpacked form.
                        input.rewindToPosition(start);
                        int existing = this.stateValues == null ? 0 : this.stateValues.length;
                        int[] merged = new int[existing + validCount];
                        if (existing != 0) {
                            System.arraycopy(this.stateValues, 0, merged, 0, existing);
                        }
                        int index = existing;
                        while (input.getBytesUntilLimit() > 0) {
                            int position = input.getPosition();
                            try {
                                merged[index] = validateViewState(input.readInt32());
                                index++;
                            } catch (IllegalArgumentException unused3) {
                                input.rewindToPosition(position);
                                storeUnknownField(input, 8);
                            }
                        }
                        this.stateValues = merged;
                    }
                    input.popLimit(limit);
                    break;
                case 16:
                    this.stateValue = input.readInt32();
                    break;
                default:
                    // The base class keeps unrecognized tags; when it returns false the merge
                    // stops and returns what has been read so far.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public final ProtoMessage mergeFrom(ProtoReader input) {
        return mergeFields(input);
    }

    @Override
    public final Object clone() {
        // Delegates to copy, so clone and copy give the same result.
        return copy();
    }
}
