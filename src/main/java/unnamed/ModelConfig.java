/*
 * Mutable message with twenty-two numbered fields, each with a default value; only fields that
 * differ from their defaults are serialized. writeTo and computeSize walk the fields with the same
 * order and conditions and must stay in step. mergeFrom reads tag-coded fields back into this
 * instance, appending repeated values. equals and hashCode cover the same fields, including
 * unknown field data. deepCopy backs clone, cloneMessage and build, so copies share no non-empty
 * arrays or submessages with the original.
 */
package unnamed;

public final class ModelConfig extends ExtendableMessage implements Cloneable {
    /**
     * 86736212 is also the only nonzero value mergeFrom accepts for field 1, and writeTo and
     * computeSize compare against the same literal. A change here must therefore be repeated in
     * all of those places.
     */
    public int formatVersion = 86736212;
    public float threshold = -1.0f;
    public float scale = 25.0f;
    public int maxSize = 65536;
    public boolean enabled = true;
    public int count = 0;
    public String[] labels = WireFormatNano.EMPTY_STRINGS;
    public float offset = -100.0f;
    public Item[] items = Item.emptyArray();
    public float minValue = -100.0f;
    /**
     * The default is negative zero. Because comparisons use floatToIntBits, a bias of +0.0f
     * differs from the default and is serialized, while -0.0f is not.
     */
    public float bias = -0.0f;
    /**
     * Submessage fields start null and are serialized only when set; mergeFrom creates each one on
     * its first occurrence.
     */
    public Subconfig subconfig = null;
    public boolean flagOne = false;
    public float ratio = 0.45f;
    public float weight = -1.0f;
    public RankingParamsProto payload = null;
    public Extras extras = null;
    public boolean flagTwo = false;
    public float extra = 0.0f;
    public boolean flagThree = false;
    public boolean flagFour = false;
    public float value = 0.0f;

    /**
     * cachedSize starts at -1, a value no computed byte size can take, and no unknown field data
     * is held yet.
     */
    public ModelConfig() {//ctor
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Starts from the superclass's shallow clone, then replaces each shared mutable part.
     * Non-empty arrays get new arrays; each non-null Item is deep-copied while null slots stay
     * null; present submessages are copied. Empty arrays and the String elements stay shared.
     */
    public final ModelConfig deepCopy() {
        ModelConfig copy;
        try {
            copy = (ModelConfig) super.cloneMessage();
        } catch (CloneNotSupportedException e) {
            // Because ModelConfig implements Cloneable, a clone failure is treated as impossible
            // and rethrown unchecked.
            throw new AssertionError(e);
        }
        if (this.labels != null && this.labels.length > 0) {
            copy.labels = (String[]) this.labels.clone();
        }
        if (this.items != null && this.items.length > 0) {
            copy.items = new Item[this.items.length];
            for (int i = 0; i < this.items.length; i++) {
                if (this.items[i] != null) {
                    copy.items[i] = this.items[i].deepCopy();
                }
            }
        }
        if (this.subconfig != null) {
            copy.subconfig = this.subconfig.deepCopy();
        }
        if (this.payload != null) {
            copy.payload = this.payload.copy();
        }
        if (this.extras != null) {
            copy.extras = this.extras.copy();
        }
        return copy;
    }

    @Override
    public final boolean equals(Object o) {
        boolean z = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof ModelConfig)) {
            return false;
        }
        ModelConfig other = (ModelConfig) o;
        if (this.formatVersion != other.formatVersion) {
            return false;
        }
        if (Float.floatToIntBits(this.threshold) != Float.floatToIntBits(other.threshold)) {
            return false;
        }
        if (Float.floatToIntBits(this.scale) != Float.floatToIntBits(other.scale)) {
            return false;
        }
        if (this.maxSize != other.maxSize) {
            return false;
        }
        if (this.enabled != other.enabled) {
            return false;
        }
        if (this.count != other.count) {
            return false;
        }
        if (!ArrayUtil.equals(this.labels, other.labels)) {
            return false;
        }
        if (Float.floatToIntBits(this.offset) != Float.floatToIntBits(other.offset)) {
            return false;
        }
        if (!ArrayUtil.equals(this.items, other.items)) {
            return false;
        }
        if (Float.floatToIntBits(this.minValue) != Float.floatToIntBits(other.minValue)) {
            return false;
        }
        if (Float.floatToIntBits(this.bias) != Float.floatToIntBits(other.bias)) {
            return false;
        }
        if (this.subconfig == null) {
            if (other.subconfig != null) {
                return false;
            }
        } else if (!this.subconfig.equals(other.subconfig)) {
            return false;
        }
        if (this.flagOne != other.flagOne) {
            return false;
        }
        if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(other.ratio)) {
            return false;
        }
        if (Float.floatToIntBits(this.weight) != Float.floatToIntBits(other.weight)) {
            return false;
        }
        if (this.payload == null) {
            if (other.payload != null) {
                return false;
            }
        } else if (!this.payload.equals(other.payload)) {
            return false;
        }
        if (this.extras == null) {
            if (other.extras != null) {
                return false;
            }
        } else if (!this.extras.equals(other.extras)) {
            return false;
        }
        if (this.flagTwo != other.flagTwo) {
            return false;
        }
        if (Float.floatToIntBits(this.extra) != Float.floatToIntBits(other.extra)) {
            return false;
        }
        if (this.flagThree != other.flagThree) {
            return false;
        }
        if (this.flagFour != other.flagFour) {
            return false;
        }
        if (Float.floatToIntBits(this.value) != Float.floatToIntBits(other.value)) {
            return false;
        }
        // Null and empty unknown field data count as equal. So a message that parsed no unknown
        // fields equals one whose store was created but left empty.
        if (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) {
            if (!(other.unknownFieldData == null || other.unknownFieldData.isEmpty())) {
                z = false;
            }
        } else if (!this.unknownFieldData.equals(other.unknownFieldData)) {
            return false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Seeded with the class name hash, then folds in each field in equals order as
        // hash*31+fieldHash. Booleans contribute 1231 or 1237 and floats their bit patterns, so
        // values that are equal under equals hash equally. Overflow simply wraps.
        int hashCode = ((getClass().getName().hashCode() + 527) * 31) + this.formatVersion;
        hashCode = ((((((((((((((((((((hashCode * 31) + Float.floatToIntBits(this.threshold)) * 31) + Float.floatToIntBits(this.scale)) * 31) + this.maxSize) * 31) + (this.enabled ? 1231 : 1237)) * 31) + this.count) * 31) + ArrayUtil.hashCode(this.labels)) * 31) + Float.floatToIntBits(this.offset)) * 31) + ArrayUtil.hashCode(this.items)) * 31) + Float.floatToIntBits(this.minValue)) * 31) + Float.floatToIntBits(this.bias)) * 31;
        int i = this.subconfig == null ? 0 : this.subconfig.hashCode();
        hashCode = (((((((hashCode + i) * 31) + (this.flagOne ? 1231 : 1237)) * 31) + Float.floatToIntBits(this.ratio)) * 31) + Float.floatToIntBits(this.weight)) * 31;
        // From here i and hashCode swap roles as accumulator: i takes the running total including
        // payload, then hashCode briefly holds the extras hash before becoming the total again.
        i = this.payload == null ? 0 : this.payload.hashCode();
        i = (i + hashCode) * 31;
        hashCode = this.extras == null ? 0 : this.extras.hashCode();
        hashCode = (((i + hashCode) * 31) + (this.flagTwo ? 1231 : 1237)) * 31;
        hashCode = (((((((hashCode + Float.floatToIntBits(this.extra)) * 31) + (this.flagThree ? 1231 : 1237)) * 31) + (this.flagFour ? 1231 : 1237)) * 31) + Float.floatToIntBits(this.value)) * 31;
        // Empty and null unknown data both add 0, matching equals.
        return hashCode + ((this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? 0 : this.unknownFieldData.hashCode());
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, OutputBuffer.WriteException {
        int i;
        if (this.formatVersion != 86736212) {
            output.writeInt32(1, this.formatVersion);
        }
        if (Float.floatToIntBits(this.threshold) != Float.floatToIntBits(-1.0f)) {
            output.writeFloat(2, this.threshold);
        }
        if (Float.floatToIntBits(this.scale) != Float.floatToIntBits(25.0f)) {
            output.writeFloat(3, this.scale);
        }
        if (this.maxSize != 65536) {
            output.writeInt32(4, this.maxSize);
        }
        // enabled defaults to true, so only false is written. The other booleans default to false
        // and are written only when true.
        if (!this.enabled) {
            output.writeBool(5, this.enabled);
        }
        if (this.count != 0) {
            output.writeInt32(6, this.count);
        }
        // Writes one field-7 entry per non-null element. Null elements are skipped, so a parsed
        // copy can be shorter than the array written.
        if (this.labels != null && this.labels.length > 0) {
            for (i = 0; i < this.labels.length; i++) {
                String element = this.labels[i];
                if (element != null) {
                    output.writeString(7, element);
                }
            }
        }
        if (Float.floatToIntBits(this.offset) != Float.floatToIntBits(-100.0f)) {
            output.writeFloat(8, this.offset);
        }
        if (this.items != null && this.items.length > 0) {
            for (i = 0; i < this.items.length; i++) {
                Item element2 = this.items[i];
                if (element2 != null) {
                    output.writeMessage(9, element2);
                }
            }
        }
        if (Float.floatToIntBits(this.minValue) != Float.floatToIntBits(-100.0f)) {
            output.writeFloat(10, this.minValue);
        }
        if (Float.floatToIntBits(this.bias) != Float.floatToIntBits(-0.0f)) {
            output.writeFloat(11, this.bias);
        }
        if (this.subconfig != null) {
            output.writeMessage(12, this.subconfig);
        }
        if (this.flagOne) {
            output.writeBool(13, this.flagOne);
        }
        if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(0.45f)) {
            output.writeFloat(14, this.ratio);
        }
        if (this.payload != null) {
            output.writeMessage(15, this.payload);
        }
        if (this.extras != null) {
            output.writeMessage(16, this.extras);
        }
        if (this.flagTwo) {
            output.writeBool(17, this.flagTwo);
        }
        if (Float.floatToIntBits(this.extra) != Float.floatToIntBits(0.0f)) {
            output.writeFloat(18, this.extra);
        }
        if (this.flagThree) {
            output.writeBool(19, this.flagThree);
        }
        if (this.flagFour) {
            output.writeBool(20, this.flagFour);
        }
        if (Float.floatToIntBits(this.value) != Float.floatToIntBits(0.0f)) {
            output.writeFloat(21, this.value);
        }
        if (Float.floatToIntBits(this.weight) != Float.floatToIntBits(-1.0f)) {
            output.writeFloat(22, this.weight);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSize() {
        // Must mirror writeTo exactly, with the same default checks and field numbers. Fixed-width
        // floats cost their tag plus 4 bytes and booleans their tag plus 1. Varint ints need
        // computeInt32Size because their length depends on the value.
        int size = super.computeSize();
        if (this.formatVersion != 86736212) {
            size += CodedOutputStream.computeInt32Size(1, this.formatVersion);
        }
        if (Float.floatToIntBits(this.threshold) != Float.floatToIntBits(-1.0f)) {
            size += CodedOutputStream.computeTagSize(2) + 4;
        }
        if (Float.floatToIntBits(this.scale) != Float.floatToIntBits(25.0f)) {
            size += CodedOutputStream.computeTagSize(3) + 4;
        }
        if (this.maxSize != 65536) {
            size += CodedOutputStream.computeInt32Size(4, this.maxSize);
        }
        if (!this.enabled) {
            size += CodedOutputStream.computeTagSize(5) + 1;
        }
        if (this.count != 0) {
            size += CodedOutputStream.computeInt32Size(6, this.count);
        }
        if (this.labels != null && this.labels.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (String element : this.labels) {
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputStream.computeStringSizeNoTag(element);
                }
            }
            // Each label adds one tag byte, since tag value 58 for field 7 fits in one varint
            // byte; null elements add nothing, as in writeTo. Example: labels {"a", null, "bc"}
            // give dataCount 2 and dataSize 2+3 with one-byte length prefixes, so 7 bytes in all.
            size += dataSize + (dataCount * 1);
        }
        if (Float.floatToIntBits(this.offset) != Float.floatToIntBits(-100.0f)) {
            size += CodedOutputStream.computeTagSize(8) + 4;
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                Item element2 = this.items[i];
                if (element2 != null) {
                    size += CodedOutputStream.computeMessageSize(9, element2);
                }
            }
        }
        if (Float.floatToIntBits(this.minValue) != Float.floatToIntBits(-100.0f)) {
            size += CodedOutputStream.computeTagSize(10) + 4;
        }
        if (Float.floatToIntBits(this.bias) != Float.floatToIntBits(-0.0f)) {
            size += CodedOutputStream.computeTagSize(11) + 4;
        }
        if (this.subconfig != null) {
            size += CodedOutputStream.computeMessageSize(12, this.subconfig);
        }
        if (this.flagOne) {
            size += CodedOutputStream.computeTagSize(13) + 1;
        }
        if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(0.45f)) {
            size += CodedOutputStream.computeTagSize(14) + 4;
        }
        if (this.payload != null) {
            size += CodedOutputStream.computeMessageSize(15, this.payload);
        }
        if (this.extras != null) {
            size += CodedOutputStream.computeMessageSize(16, this.extras);
        }
        if (this.flagTwo) {
            size += CodedOutputStream.computeTagSize(17) + 1;
        }
        if (Float.floatToIntBits(this.extra) != Float.floatToIntBits(0.0f)) {
            size += CodedOutputStream.computeTagSize(18) + 4;
        }
        if (this.flagThree) {
            size += CodedOutputStream.computeTagSize(19) + 1;
        }
        if (this.flagFour) {
            size += CodedOutputStream.computeTagSize(20) + 1;
        }
        if (Float.floatToIntBits(this.value) != Float.floatToIntBits(0.0f)) {
            size += CodedOutputStream.computeTagSize(21) + 4;
        }
        // Field 22 is added last, as in writeTo. Its tag value, 181, exceeds 127, so it takes more
        // than one varint byte; that is why computeTagSize is called rather than assuming one
        // byte.
        return Float.floatToIntBits(this.weight) != Float.floatToIntBits(-1.0f) ? size + (CodedOutputStream.computeTagSize(22) + 4) : size;
    }

    /**
     * Reads tags until tag 0, or a tag the superclass declines, merging into this instance and
     * returning it. Each case label is the field number times 8 plus the wire type: 8 is field 1
     * as a varint, 21 is field 2 as fixed32 (2*8+5), 58 is field 7 length-delimited (7*8+2) and
     * 181 is field 22 as fixed32. Scalars overwrite, repeated fields append and submessages merge.
     */
    private final ModelConfig mergeFrom(CodedInputStream input) {
        while (true) {
            int bytePos;
            int value;
            int tag = input.readTag();
            String[] iArr4;
            Item[] iArr5;
            int length;
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    bytePos = input.getPosition();
                    try {
                        value = input.readInt32();
                        // Accepts only 0 and 86736212; the condition means the value is neither 0
                        // nor 86736212. Any other value, such as 5, throws and is handled below.
                        if ((value < 0 || value > 0) && (value < 86736212 || value > 86736212)) {
                            throw new IllegalArgumentException(new StringBuilder(51).append(value).append(" is not a valid enum FormatVersionNumber").toString());
                        }
                        this.formatVersion = value;
                    } catch (IllegalArgumentException e) {
                        // Unknown enum values are kept as unknown fields
                        input.setPosition(bytePos);
                        // bytePos was taken after the tag and before the value. Rewinding to it
                        // lets parseUnknownField consume the same value bytes again, with the tag
                        // already known.
                        parseUnknownField(input, tag);
                    }
                    break;
                case 21:
                    this.threshold = Float.intBitsToFloat(input.readFixed32());
                    break;
                case 29:
                    this.scale = Float.intBitsToFloat(input.readFixed32());
                    break;
                case 32:
                    this.maxSize = input.readInt32();
                    break;
                case 40:
                    this.enabled = input.readBool();
                    break;
                case 48:
                    this.count = input.readInt32();
                    break;
                case 58:
                    // countRepeatedTag gives how many consecutive tag-58 entries start here, the
                    // current one included, and new strings are appended after any existing
                    // labels. Example: 2 existing labels and 3 incoming entries give a 5-slot
                    // array, filled at indexes 2 to 4.
                    bytePos = WireFormatNano.countRepeatedTag(input, 58);
                    if (this.labels == null) {
                        value = 0;
                    } else {
                        value = this.labels.length;
                    }
                    iArr4 = new String[(bytePos + value)];
                    if (value != 0) {
                        System.arraycopy(this.labels, 0, iArr4, 0, value);
                    }
                    // Every element but the last is followed by reading the next tag, which is the
                    // already-counted tag 58. The last element is read without a tag, so the outer
                    // readTag sees whatever field follows.
                    while (value < iArr4.length - 1) {
                        iArr4[value] = input.readString();
                        input.readTag();
                        value++;
                    }
                    iArr4[value] = input.readString();
                    this.labels = iArr4;
                    break;
                case 69:
                    this.offset = Float.intBitsToFloat(input.readFixed32());
                    break;
                case 74:
                    // Items use the same append scheme as labels, with each new Item created and
                    // then filled by readMessage.
                    value = WireFormatNano.countRepeatedTag(input, 74);
                    if (this.items == null) {
                        length = 0;
                    } else {
                        length = this.items.length;
                    }
                    iArr5 = new Item[(value + length)];
                    if (length != 0) {
                        System.arraycopy(this.items, 0, iArr5, 0, length);
                    }
                    while (length < iArr5.length - 1) {
                        iArr5[length] = new Item();
                        input.readMessage(iArr5[length]);
                        input.readTag();
                        length++;
                    }
                    iArr5[length] = new Item();
                    input.readMessage(iArr5[length]);
                    this.items = iArr5;
                    break;
                case 85:
                    this.minValue = Float.intBitsToFloat(input.readFixed32());
                    break;
                case 93:
                    this.bias = Float.intBitsToFloat(input.readFixed32());
                    break;
                case 98:
                    // Existing submessages are reused, so a second occurrence of field 12 merges
                    // into the first instead of replacing it. The same holds for fields 15 and 16.
                    if (this.subconfig == null) {
                        this.subconfig = new Subconfig();
                    }
                    input.readMessage(this.subconfig);
                    break;
                case 104:
                    this.flagOne = input.readBool();
                    break;
                case 117:
                    this.ratio = Float.intBitsToFloat(input.readFixed32());
                    break;
                case 122:
                    if (this.payload == null) {
                        this.payload = new RankingParamsProto();
                    }
                    input.readMessage(this.payload);
                    break;
                case 130:
                    if (this.extras == null) {
                        this.extras = new Extras();
                    }
                    input.readMessage(this.extras);
                    break;
                case 136:
                    this.flagTwo = input.readBool();
                    break;
                case 149:
                    this.extra = Float.intBitsToFloat(input.readFixed32());
                    break;
                case 152:
                    this.flagThree = input.readBool();
                    break;
                case 160:
                    this.flagFour = input.readBool();
                    break;
                case 173:
                    this.value = Float.intBitsToFloat(input.readFixed32());
                    break;
                case 181:
                    this.weight = Float.intBitsToFloat(input.readFixed32());
                    break;
                default:
                    // A tag the superclass does not accept ends parsing, returning this with the
                    // fields read so far.
                    if (super.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public final ExtendableMessage cloneMessage() {
        // cloneMessage, build and clone all return a deep copy, so callers can mutate the result
        // without affecting this instance.
        return deepCopy();
    }

    @Override
    public final MergeResult build() {
        return deepCopy();
    }

    @Override
    public final MergeResult parsePartialFrom(CodedInputStream input) {
        // Parsing mutates and returns this same instance rather than a fresh one. Parsing into a
        // reused object therefore keeps earlier values and appends to its arrays.
        return mergeFrom(input);
    }

    @Override
    public final Object clone() {
        return deepCopy();
    }
}
