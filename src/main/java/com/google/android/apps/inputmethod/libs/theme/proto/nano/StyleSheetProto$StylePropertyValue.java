/*
 * Encodes, decodes and copies a style-property value message built from typed slots: two integers,
 * a string, a float, a double, a repeated list of ColorState messages, and repeated Gravity and
 * ScaleMode enum lists. writeTo emits each slot only when it differs from its default, and
 * computeSerializedSize adds up the same slots under the same tests, so the two must be changed
 * together. mergeFrom appends to repeated fields and accepts both unpacked and packed enum
 * encodings. It sends enum values outside their sets to the unknown-field store. copy deep-copies
 * the nested ColorState messages and clones the enum arrays.
 */
package com.google.android.apps.inputmethod.libs.theme.proto.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.EncodingException;
import unnamed.ExtendableProtoMessage;
import unnamed.ProtoMessage;
import unnamed.ProtoReader;
import unnamed.ProtoWireFormat;
import unnamed.ProtoWriter;

public final class StyleSheetProto$StylePropertyValue extends ExtendableProtoMessage<StyleSheetProto$StylePropertyValue> implements Cloneable {
    /**
     * Field 1, read as a varint and written only when nonzero; otherIntValue below is the same for
     * field 3.
     */
    public int intValue = 0;
    public String stringValue = "";
    public int otherIntValue = 0;
    /**
     * Starts as ColorState's shared empty array; merging replaces it with a new array instead of
     * filling it.
     */
    public StyleSheetProto$ColorState[] colorStates = StyleSheetProto$ColorState.getSharedStates();
    /**
     * Gravity values for field 5 and scale modes for field 6 are written unpacked, but both are
     * also read in packed form.
     */
    public int[] gravities = ProtoWireFormat.EMPTY_INT_ARRAY;
    public int[] scaleModes = ProtoWireFormat.EMPTY_INT_ARRAY;
    /**
     * Float is field 9 and double is field 10; each is skipped on write only when its bits equal
     * those of positive zero.
     */
    public float floatValue = 0.0f;
    public double doubleValue = 0.0d;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Gravity {
        public static final int GRAVITY_BOTTOM = 1;
        public static final int GRAVITY_LEFT = 2;
        public static final int GRAVITY_RIGHT = 3;
        public static final int GRAVITY_TOP = 4;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScaleMode {
        public static final int SCALE_MODE_FILL_HORIZONTAL = 1;
        public static final int SCALE_MODE_FILL_VERTICAL = 2;
    }

    /**
     * Only 1 through 4 pass; 0 has no Gravity constant and is rejected like any other value
     * outside the set.
     */
    private static int validateGravity(int i) {
        switch (i) {
            case 1:
            case 2:
            case 3:
            case 4:
                return i;
            default:
                StringBuilder sb = new StringBuilder(39);
                sb.append(i);
                sb.append(" is not a valid enum Gravity");
                throw new IllegalArgumentException(sb.toString());
        }
    }

    /**
     * Only 1 and 2 pass; rejected values end up as unknown fields in mergeFields.
     */
    private static int validateScaleMode(int i) {
        switch (i) {
            case 1:
            case 2:
                return i;
            default:
                StringBuilder sb = new StringBuilder(41);
                sb.append(i);
                sb.append(" is not a valid enum ScaleMode");
                throw new IllegalArgumentException(sb.toString());
        }
    }

    public StyleSheetProto$StylePropertyValue() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final StyleSheetProto$StylePropertyValue copy() {
        try {
            StyleSheetProto$StylePropertyValue copy = super.copy();
            // Each non-null state is copied on its own so the copy shares no ColorState with this
            // message; null slots stay null and the array length is kept.
            if (this.colorStates != null && this.colorStates.length > 0) {
                copy.colorStates = new StyleSheetProto$ColorState[this.colorStates.length];
                for (int i = 0; i < this.colorStates.length; i++) {
                    if (this.colorStates[i] != null) {
                        copy.colorStates[i] = this.colorStates[i].copy();
                    }
                }
            }
            if (this.gravities != null && this.gravities.length > 0) {
                copy.gravities = (int[]) this.gravities.clone();
            }
            if (this.scaleModes != null && this.scaleModes.length > 0) {
                copy.scaleModes = (int[]) this.scaleModes.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(ProtoWriter output) throws EncodingException {
        int i = this.intValue;
        if (i != 0) {
            output.writeUInt32(1, i);
        }
        // A null or empty string counts as unset and is not written.
        if (this.stringValue != null && !this.stringValue.equals("")) {
            output.writeString(2, this.stringValue);
        }
        int i2 = this.otherIntValue;
        if (i2 != 0) {
            output.writeUInt32(3, i2);
        }
        // Repeated message field 4 has one length-delimited entry per non-null state; null slots
        // are skipped here and in computeSerializedSize alike.
        if (this.colorStates != null && this.colorStates.length > 0) {
            for (int i3 = 0; i3 < this.colorStates.length; i3++) {
                StyleSheetProto$ColorState state = this.colorStates[i3];
                if (state != null) {
                    output.writeMessage(4, state);
                }
            }
        }
        if (this.gravities != null && this.gravities.length > 0) {
            for (int i4 : this.gravities) {
                output.writeInt32(5, i4);
            }
        }
        if (this.scaleModes != null && this.scaleModes.length > 0) {
            for (int i5 : this.scaleModes) {
                output.writeInt32(6, i5);
            }
        }
        // The check compares bits rather than using ==: -0.0f has bits different from 0.0f and is
        // written, while 0.0f is skipped; NaN is written as well.
        if (Float.floatToIntBits(this.floatValue) != Float.floatToIntBits(0.0f)) {
            output.writeFloat(9, this.floatValue);
        }
        if (Double.doubleToLongBits(this.doubleValue) != Double.doubleToLongBits(0.0d)) {
            output.writeDouble(10, this.doubleValue);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int dataSize = super.computeSerializedSize();
        int i = this.intValue;
        if (i != 0) {
            dataSize += ProtoWriter.computeUInt32Size(1, i);
        }
        if (this.stringValue != null && !this.stringValue.equals("")) {
            dataSize += ProtoWriter.computeStringSize(2, this.stringValue);
        }
        int i2 = this.otherIntValue;
        if (i2 != 0) {
            dataSize += ProtoWriter.computeUInt32Size(3, i2);
        }
        if (this.colorStates != null && this.colorStates.length > 0) {
            for (int i3 = 0; i3 < this.colorStates.length; i3++) {
                StyleSheetProto$ColorState state = this.colorStates[i3];
                if (state != null) {
                    dataSize += ProtoWriter.computeMessageSize(4, state);
                }
            }
        }
        if (this.gravities != null && this.gravities.length > 0) {
            int valuesSize = 0;
            for (int i4 : this.gravities) {
                valuesSize += ProtoWriter.computeInt32SizeNoTag(i4);
            }
            // One tag byte per element, since the field-5 varint tag 40 fits in one byte; the same
            // holds for tag 48 on scale modes below.
            dataSize = dataSize + valuesSize + (this.gravities.length * 1);
        }
        if (this.scaleModes != null && this.scaleModes.length > 0) {
            int valuesSize = 0;
            for (int i5 : this.scaleModes) {
                valuesSize += ProtoWriter.computeInt32SizeNoTag(i5);
            }
            dataSize = dataSize + valuesSize + (this.scaleModes.length * 1);
        }
        if (Float.floatToIntBits(this.floatValue) != Float.floatToIntBits(0.0f)) {
            // Field 9 is fixed32, so its body is 4 bytes whatever the value; field 10 below is
            // fixed64 and takes 8.
            dataSize += ProtoWriter.computeTagSize(9) + 4;
        }
        return Double.doubleToLongBits(this.doubleValue) != Double.doubleToLongBits(0.0d) ? dataSize + ProtoWriter.computeTagSize(10) + 8 : dataSize;
    }

    private final StyleSheetProto$StylePropertyValue mergeFields(ProtoReader input) {
        while (true) {
            // 8, 24, 40 and 48 are varints of fields 1, 3, 5 and 6; 18, 34, 42 and 50 are
            // length-delimited fields 2, 4, 5 and 6; 77 is field 9 fixed32 and 81 is field 10
            // fixed64.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.intValue = input.readInt32();
                    break;
                case 18:
                    this.stringValue = input.readString();
                    break;
                case 24:
                    this.otherIntValue = input.readInt32();
                    break;
                case 34:
                    // Reads the run of back-to-back tag-34 entries, appending after any existing
                    // states. The loop reads count - 1 messages, each followed by the next tag,
                    // and reads the last one without consuming a tag so the outer readTag sees the
                    // following field. Example: 1 existing state and count 2 give an array of 3,
                    // filling index 1 in the loop and index 2 after it.
                    int stateCount = ProtoWireFormat.getRepeatedFieldArrayLength(input, 34);
                    int stateIndex = this.colorStates == null ? 0 : this.colorStates.length;
                    StyleSheetProto$ColorState[] states = new StyleSheetProto$ColorState[stateIndex + stateCount];
                    if (stateIndex != 0) {
                        System.arraycopy(this.colorStates, 0, states, 0, stateIndex);
                    }
                    while (stateIndex < states.length - 1) {
                        states[stateIndex] = new StyleSheetProto$ColorState();
                        input.readMessage(states[stateIndex]);
                        input.readTag();
                        stateIndex++;
                    }
                    states[stateIndex] = new StyleSheetProto$ColorState();
                    input.readMessage(states[stateIndex]);
                    this.colorStates = states;
                    break;
                case 40:
                    // gravityCount slots are allocated, only accepted values advance i, and
                    // rejected ones are rewound and stored under this tag.
                    int gravityCount = ProtoWireFormat.getRepeatedFieldArrayLength(input, 40);
                    int[] gravityValues = new int[gravityCount];
                    int i = 0;
                    for (int i2 = 0; i2 < gravityCount; i2++) {
                        if (i2 != 0) {
                            input.readTag();
                        }
                        int position = input.getPosition();
                        try {
                            gravityValues[i] = validateGravity(input.readInt32());
                            i++;
                        } catch (IllegalArgumentException unused) {
                            // Invalid enum values are kept as unknown fields.
                            input.rewindToPosition(position);
                            storeUnknownField(input, tag);
                        }
                    }
                    if (i != 0) {
                        int existing = this.gravities == null ? 0 : this.gravities.length;
                        // The read array is adopted as is only when there was nothing before and
                        // nothing was rejected; otherwise a merged array of exactly existing + i
                        // is built.
                        if (existing == 0 && i == gravityValues.length) {
                            this.gravities = gravityValues;
                            break;
                        } else {
                            int[] merged = new int[existing + i];
                            if (existing != 0) {
                                System.arraycopy(this.gravities, 0, merged, 0, existing);
                            }
                            System.arraycopy(gravityValues, 0, merged, existing, i);
                            this.gravities = merged;
                        }
                    }
                    break;
                case 42:
                    // Packed field: count the valid values first, then rewind and read them.
                    int gravityLimit = input.pushLimit(input.readInt32());
                    int gravityStart = input.getPosition();
                    int validGravities = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        try {
                            validateGravity(input.readInt32());
                            validGravities++;
                        } catch (IllegalArgumentException unused2) {
                        }
                    }
                    if (validGravities != 0) {
                        // The second pass rewinds to the payload start and writes accepted values
                        // after the existing ones. Example: existing {2} and payload {1, 9, 4}
                        // give validGravities 2 and merged {2, 1, 4}, with 9 stored as an unpacked
                        // tag-40 unknown field.
                        input.rewindToPosition(gravityStart);
                        int existing = this.gravities == null ? 0 : this.gravities.length;
                        int[] merged = new int[existing + validGravities];
                        if (existing != 0) {
                            System.arraycopy(this.gravities, 0, merged, 0, existing);
                        }
                        int index = existing;
                        while (input.getBytesUntilLimit() > 0) {
                            int position = input.getPosition();
                            try {
                                merged[index] = validateGravity(input.readInt32());
                                index++;
                            } catch (IllegalArgumentException unused3) {
                                input.rewindToPosition(position);
                                storeUnknownField(input, 40);
                            }
                        }
                        this.gravities = merged;
                    }
                    // Ends the payload limit whichever branch ran, so reading resumes after the
                    // packed bytes.
                    input.popLimit(gravityLimit);
                    break;
                case 48:
                    // Scale modes follow the same unpacked path as gravities, validated against 1
                    // and 2.
                    int scaleModeCount = ProtoWireFormat.getRepeatedFieldArrayLength(input, 48);
                    int[] scaleModeValues = new int[scaleModeCount];
                    int i5 = 0;
                    for (int i6 = 0; i6 < scaleModeCount; i6++) {
                        if (i6 != 0) {
                            input.readTag();
                        }
                        int position = input.getPosition();
                        try {
                            scaleModeValues[i5] = validateScaleMode(input.readInt32());
                            i5++;
                        } catch (IllegalArgumentException unused4) {
                            input.rewindToPosition(position);
                            storeUnknownField(input, tag);
                        }
                    }
                    if (i5 != 0) {
                        int existing = this.scaleModes == null ? 0 : this.scaleModes.length;
                        if (existing == 0 && i5 == scaleModeValues.length) {
                            this.scaleModes = scaleModeValues;
                            break;
                        } else {
                            int[] merged = new int[existing + i5];
                            if (existing != 0) {
                                System.arraycopy(this.scaleModes, 0, merged, 0, existing);
                            }
                            System.arraycopy(scaleModeValues, 0, merged, existing, i5);
                            this.scaleModes = merged;
                        }
                    }
                    break;
                case 50:
                    // Packed scale modes use the same count-then-read passes as packed gravities,
                    // storing rejected values under tag 48.
                    int scaleModeLimit = input.pushLimit(input.readInt32());
                    int scaleModeStart = input.getPosition();
                    int validScaleModes = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        try {
                            validateScaleMode(input.readInt32());
                            validScaleModes++;
                        } catch (IllegalArgumentException unused5) {
                        }
                    }
                    if (validScaleModes != 0) {
                        input.rewindToPosition(scaleModeStart);
                        int existing = this.scaleModes == null ? 0 : this.scaleModes.length;
                        int[] merged = new int[existing + validScaleModes];
                        if (existing != 0) {
                            System.arraycopy(this.scaleModes, 0, merged, 0, existing);
                        }
                        int index = existing;
                        while (input.getBytesUntilLimit() > 0) {
                            int position = input.getPosition();
                            try {
                                merged[index] = validateScaleMode(input.readInt32());
                                index++;
                            } catch (IllegalArgumentException unused6) {
                                input.rewindToPosition(position);
                                storeUnknownField(input, 48);
                            }
                        }
                        this.scaleModes = merged;
                    }
                    input.popLimit(scaleModeLimit);
                    break;
                case 77:
                    // Reads the 4 raw little-endian bytes as float bits, matching the fixed 4-byte
                    // body counted in computeSerializedSize.
                    this.floatValue = Float.intBitsToFloat(input.readRawLittleEndian32());
                    break;
                case 81:
                    // Reads the 8 raw little-endian bytes as double bits, matching the fixed
                    // 8-byte body.
                    this.doubleValue = Double.longBitsToDouble(input.readRawLittleEndian64());
                    break;
                default:
                    // When the base class returns false for an unrecognized tag, the merge stops
                    // and returns this.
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
        return copy();
    }
}
