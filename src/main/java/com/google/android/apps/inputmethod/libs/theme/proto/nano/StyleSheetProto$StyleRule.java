/*
 * Encodes, decodes and copies one style rule message: a repeated list of selector strings (field
 * 1), a StylePropertyName enum (field 2), a nested StylePropertyValue (field 3) and a text string
 * (field 4). writeTo and computeSerializedSize apply the same skip rules, leaving out null
 * selectors, a zero property name, a null value and an empty text. mergeFrom appends selectors and
 * merges a repeated value message into the existing one. It keeps property names outside 0 to 29
 * as unknown fields. copy clones the selector array and deep-copies the nested value.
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

public final class StyleSheetProto$StyleRule extends ExtendableProtoMessage<StyleSheetProto$StyleRule> implements Cloneable {
    /**
     * volatile so the double-checked null test in getSharedRules sees a fully built array.
     */
    public static volatile StyleSheetProto$StyleRule[] sharedRules;
    public String[] selectors = ProtoWireFormat.EMPTY_STRING_ARRAY;
    /**
     * Holds a StylePropertyName constant; the default 0 (NONE) is not written.
     */
    public int propertyName = 0;
    /**
     * Null means absent; mergeFields creates it the first time field 3 appears.
     */
    public StyleSheetProto$StylePropertyValue value = null;
    public String ruleText = "";

    @Retention(RetentionPolicy.SOURCE)
    public @interface StylePropertyName {
        public static final int ALPHA = 9;
        public static final int BACKGROUND_ALPHA = 3;
        public static final int BACKGROUND_COLOR = 1;
        public static final int BACKGROUND_CORNER_RADIUS = 19;
        public static final int BACKGROUND_CORNER_RADIUS_BOTTOM_LEFT = 25;
        public static final int BACKGROUND_CORNER_RADIUS_BOTTOM_RIGHT = 26;
        public static final int BACKGROUND_CORNER_RADIUS_TOP_LEFT = 23;
        public static final int BACKGROUND_CORNER_RADIUS_TOP_RIGHT = 24;
        public static final int BACKGROUND_IMAGE_BLUR_MODE = 21;
        public static final int BACKGROUND_IMAGE_BLUR_RADIUS = 22;
        public static final int BACKGROUND_IMAGE_GRAVITY = 14;
        public static final int BACKGROUND_IMAGE_HEIGHT = 13;
        public static final int BACKGROUND_IMAGE_REF = 11;
        public static final int BACKGROUND_IMAGE_SCALE_MODE = 15;
        public static final int BACKGROUND_IMAGE_TILE_MODE = 16;
        public static final int BACKGROUND_IMAGE_WIDTH = 12;
        public static final int BACKGROUND_SHAPE = 18;
        public static final int COLOR = 2;
        public static final int DEPRECATED_BACKGROUND_COLOR_STATE = 4;
        public static final int DEPRECATED_BACKGROUND_IMAGE = 5;
        public static final int DEPRECATED_COLOR_STATE = 6;
        public static final int DEPRECATED_HINT_COLOR_STATE = 7;
        public static final int ELEVATION = 17;
        public static final int FONT_FAMILY = 27;
        public static final int HINT_ALPHA = 10;
        public static final int HINT_COLOR = 8;
        public static final int NONE = 0;
        public static final int TEXT_SIZE = 20;
        public static final int TEXT_STYLE = 28;
        public static final int TYPEFACE = 29;
    }

    // Lazily created empty array used as the default for repeated fields of this type.
    public static StyleSheetProto$StyleRule[] getSharedRules() {
        if (sharedRules == null) {
            synchronized (ProtoInternal.LAZY_INIT_LOCK) {
                if (sharedRules == null) {
                    sharedRules = new StyleSheetProto$StyleRule[0];
                }
            }
        }
        return sharedRules;
    }

    public StyleSheetProto$StyleRule() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final StyleSheetProto$StyleRule copy() {
        try {
            StyleSheetProto$StyleRule copy = super.copy();
            if (this.selectors != null && this.selectors.length > 0) {
                // Strings are immutable, so cloning the array alone keeps the two selector lists
                // independent.
                copy.selectors = (String[]) this.selectors.clone();
            }
            if (this.value != null) {
                // Uses StylePropertyValue.copy, so the copy does not share its ColorState entries
                // or enum arrays with this rule.
                copy.value = this.value.copy();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(ProtoWriter output) throws EncodingException {
        // Selectors are written unpacked, one field-1 string per non-null entry.
        if (this.selectors != null && this.selectors.length > 0) {
            for (int i = 0; i < this.selectors.length; i++) {
                String str = this.selectors[i];
                if (str != null) {
                    output.writeString(1, str);
                }
            }
        }
        int i2 = this.propertyName;
        if (i2 != 0) {
            output.writeInt32(2, i2);
        }
        StyleSheetProto$StylePropertyValue propertyValue = this.value;
        if (propertyValue != null) {
            output.writeMessage(3, propertyValue);
        }
        if (this.ruleText != null && !this.ruleText.equals("")) {
            output.writeString(4, this.ruleText);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int dataSize = super.computeSerializedSize();
        if (this.selectors != null && this.selectors.length > 0) {
            int stringsSize = 0;
            int nonNullCount = 0;
            for (int i2 = 0; i2 < this.selectors.length; i2++) {
                String str = this.selectors[i2];
                if (str != null) {
                    nonNullCount++;
                    stringsSize += ProtoWriter.computeStringSizeNoTag(str);
                }
            }
            // Adds one tag byte per non-null selector. Example: {"a", null, "bc"} gives strings of
            // 2 and 3 bytes (a length byte plus UTF-8) and 2 tag bytes, 7 in all.
            dataSize = dataSize + stringsSize + (nonNullCount * 1);
        }
        int i3 = this.propertyName;
        if (i3 != 0) {
            dataSize += ProtoWriter.computeInt32Size(2, i3);
        }
        StyleSheetProto$StylePropertyValue propertyValue = this.value;
        if (propertyValue != null) {
            dataSize += ProtoWriter.computeMessageSize(3, propertyValue);
        }
        return (this.ruleText == null || this.ruleText.equals("")) ? dataSize : dataSize + ProtoWriter.computeStringSize(4, this.ruleText);
    }

    private final StyleSheetProto$StyleRule mergeFields(ProtoReader input) {
        while (true) {
            // 10 is selectors, 16 is the property-name varint, 26 is the value message and 34 is
            // the rule text.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Reads the run of back-to-back tag-10 strings, appending after the existing
                    // selectors; the last string is read without a following readTag so the outer
                    // loop picks up the next field.
                    int count = ProtoWireFormat.getRepeatedFieldArrayLength(input, 10);
                    int index = this.selectors == null ? 0 : this.selectors.length;
                    String[] newSelectors = new String[index + count];
                    if (index != 0) {
                        System.arraycopy(this.selectors, 0, newSelectors, 0, index);
                    }
                    while (index < newSelectors.length - 1) {
                        newSelectors[index] = input.readString();
                        input.readTag();
                        index++;
                    }
                    newSelectors[index] = input.readString();
                    this.selectors = newSelectors;
                    break;
                case 16:
                    // The position is saved so an out-of-range value can be rewound and kept whole
                    // as an unknown field.
                    int position = input.getPosition();
                    try {
                        int enumValue = input.readInt32();
                        // Accepts every constant from 0 to 29. On success continue restarts the
                        // outer read loop; without it control would fall through into case 26 and
                        // try to read a value message.
                        switch (enumValue) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 27:
                            case 28:
                            case 29:
                                this.propertyName = enumValue;
                                continue;
                            default:
                                StringBuilder sb = new StringBuilder(49);
                                sb.append(enumValue);
                                sb.append(" is not a valid enum StylePropertyName");
                                throw new IllegalArgumentException(sb.toString());
                        }
                    } catch (IllegalArgumentException unused) {
                        // Invalid enum values are kept as unknown fields.
                        input.rewindToPosition(position);
                        storeUnknownField(input, tag);
                        // Leaves the switch after storing, so an invalid value does not fall into
                        // case 26.
                        break;
                    }
                case 26:
                    // A repeated field-3 entry merges into the existing value instead of replacing
                    // it, so its scalar fields are overwritten and its repeated lists appended.
                    if (this.value == null) {
                        this.value = new StyleSheetProto$StylePropertyValue();
                    }
                    input.readMessage(this.value);
                    break;
                case 34:
                    this.ruleText = input.readString();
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
