/*
 * Stores up to ten ints by flag number in values, with presentMask recording which flags were set,
 * so the getters can tell a stored value from a fallback. set() writes the mask bit and the slot
 * together and drops flags outside 0 to 9, while has() and the fixed-flag getters decide by the
 * mask alone. The nested Config message keeps ten scalar fields whose constructor values double as
 * wire defaults: writeTo and computeSerializedSize skip any field equal to its default, and
 * mergeFromStream reads tags until 0 or a tag storeUnknownField declines, sending out-of-range
 * mixingMethod values to unknown field data.
 */
package unnamed;

public final class FlagArray {

    /**
     * Bit i is set when values[i] holds a value.
     */
    public int presentMask;

    /**
     * Stored values, indexed by flag.
     */
    public final int[] values = new int[10];

    /**
     * Stores a value for the given flag; flags outside the array are ignored.
     *
     * @param flag  flag number
     * @param value
     * @return this instance
     */
    public final FlagArray set(int flag, int value) {
        // Flags outside 0 to 9, e.g. 10 or -1, change neither mask nor array, which also keeps 1
        // << flag within the ten low bits.
        if (flag >= 0 && flag < values.length) {
            this.presentMask |= 1 << flag;
            values[flag] = value;
        }

        return this;
    }

    /**
     * Returns whether a value was stored for the specified flag.
     *
     * @param flag flag number
     * @return true if the value exists
     */
    public final boolean has(int flag) {
        // Java takes the shift count modulo 32, so has(33) tests the same bit as has(1) and
        // has(-1) tests bit 31, which set() never sets.
        return (this.presentMask & (1 << flag)) != 0;
    }

    /**
     * Returns the value stored for flag 1.
     *
     * @return the value, or <code>-1</code> if it is not set
     */
    public final int secondValue() {
        // Mask 2 is 1 << 1; a stored -1 reads the same as an unset flag, so callers that must tell
        // them apart use has(1).
        return (presentMask & 2) != 0 ? values[1] : -1;
    }

    /**
     * Returns the value stored for flag 7.
     *
     * @return the value, or <code>65535</code> if it is not set
     */
    public final int eighthValue() {
        // A stored 65535 reads the same as an unset flag 7; has(7) separates the two.
        return (presentMask & (1 << 7)) != 0 ? values[7] : 65535;
    }

    /**
     * Scalar fields plus the unknownFieldData inherited from ExtendableMessage; adding a field
     * means updating the constructor, equals, hashCode, writeTo, computeSerializedSize and
     * mergeFromStream together.
     */
    public static final class Config extends ExtendableMessage
            implements Cloneable {

        static {
            fom.a(Config.class, 719068618L);
        }

        public float minRate;
        public float maxRate;
        public int mixingMethod;
        public float initialWeight;
        public float decay;
        public boolean useAverage;
        public float minWeight;
        public float maxWeight;
        public boolean normalize;
        public boolean enabled;

        /**
         * These values are the wire defaults: writeTo and computeSerializedSize compare against
         * the same constants, so changing one here alone makes a default value be sent, or a
         * non-default one be dropped.
         */
        public Config() {
            minRate = 0.0f;
            maxRate = 1.0f;
            mixingMethod = 0;
            initialWeight = 0.0f;
            decay = 0.0f;
            useAverage = false;
            minWeight = 0.01f;
            maxWeight = 0.99f;
            normalize = false;
            enabled = false;

            unknownFieldData = null;
            cachedSize = -1;
        }

        public final Config copy() {
            try {
                // super reaches the superclass copyMessage; the override below calls copy(), so
                // dropping super here would make the two call each other without end.
                return (Config) super.copyMessage();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public final boolean equals(Object o) {
            if (o == this) {
                return true;
            }

            if (!(o instanceof Config)) {
                return false;
            }

            Config that = (Config) o;
            // Floats compare by raw bits, so NaN equals NaN and 0.0f differs from -0.0f; a null
            // unknownFieldData counts the same as one whose a() is true, on either side.
            return Float.floatToIntBits(minRate) == Float.floatToIntBits(that.minRate)
                    && Float.floatToIntBits(maxRate) == Float.floatToIntBits(that.maxRate)
                    && mixingMethod == that.mixingMethod
                    && Float.floatToIntBits(initialWeight) == Float.floatToIntBits(that.initialWeight)
                    && Float.floatToIntBits(decay) == Float.floatToIntBits(that.decay)
                    && useAverage == that.useAverage
                    && Float.floatToIntBits(minWeight) == Float.floatToIntBits(that.minWeight)
                    && Float.floatToIntBits(maxWeight) == Float.floatToIntBits(that.maxWeight)
                    && normalize == that.normalize
                    && enabled == that.enabled
                    && ((unknownFieldData == null || unknownFieldData.a())
                    ? (that.unknownFieldData == null || that.unknownFieldData.a())
                    : unknownFieldData.equals(that.unknownFieldData));
        }

        @Override
        public final int hashCode() {
            // Folds the fields in equals order, seeded with the class name hash plus 527 (17 *
            // 31); booleans add 1231 or 1237, as Boolean.hashCode does, and floats add the same
            // bits equals compares.
            int result = 31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (getClass().getName().hashCode() + 527) + Float.floatToIntBits(minRate)) + Float.floatToIntBits(maxRate)) + mixingMethod) + Float.floatToIntBits(initialWeight)) + Float.floatToIntBits(decay)) + (useAverage ? 1231 : 1237)) + Float.floatToIntBits(minWeight)) + Float.floatToIntBits(maxWeight)) + (normalize ? 1231 : 1237)) + (enabled ? 1231 : 1237);

            // Unknown field data is hashed only when equals would compare it, i.e. non-null with
            // a() false, so equal objects keep equal hashes.
            result = 31 * result + (unknownFieldData != null && !unknownFieldData.a() ? unknownFieldData.hashCode() : 0);

            return result;
        }

        @Override
        public final void writeTo(CodedOutputStream output)
                throws InvalidProtocolBufferException, CodedOutputStream.OutOfSpaceException {
            // A field is written only when its bits differ from the constructor default, so a
            // minRate of -0.0f is written even though it equals 0.0f numerically. Fields go out in
            // field-number order: enabled (3) precedes initialWeight (4), and mixingMethod (10)
            // comes last.
            if (Float.floatToIntBits(minRate) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(1, minRate);
            }
            if (Float.floatToIntBits(maxRate) != Float.floatToIntBits(1.0f)) {
                output.writeFloat(2, maxRate);
            }
            if (enabled != false) {
                output.writeBool(3, enabled);
            }
            if (Float.floatToIntBits(initialWeight) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(4, initialWeight);
            }
            if (Float.floatToIntBits(decay) != Float.floatToIntBits(0.0f)) {
                output.writeFloat(5, decay);
            }
            if (useAverage != false) {
                output.writeBool(6, useAverage);
            }
            if (Float.floatToIntBits(minWeight) != Float.floatToIntBits(0.01f)) {
                output.writeFloat(7, minWeight);
            }
            if (Float.floatToIntBits(maxWeight) != Float.floatToIntBits(0.99f)) {
                output.writeFloat(8, maxWeight);
            }
            if (normalize != false) {
                output.writeBool(9, normalize);
            }
            if (mixingMethod != 0) {
                output.writeInt32(10, mixingMethod);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            // Must add exactly what writeTo writes, under the same default tests. Field numbers 1
            // to 10 have one-byte tags, so a float costs 1 + 4 = 5 bytes and a bool 1 + 1 = 2.
            int length = super.computeSerializedSize();

            if (Float.floatToIntBits(minRate) != Float.floatToIntBits(0.0f)) {
                length += CodedOutputStream.computeTagSize(1) + 4;
            }
            if (Float.floatToIntBits(maxRate) != Float.floatToIntBits(1.0f)) {
                length += CodedOutputStream.computeTagSize(2) + 4;
            }
            if (enabled != false) {
                length += CodedOutputStream.computeTagSize(3) + 1;
            }
            if (Float.floatToIntBits(initialWeight) != Float.floatToIntBits(0.0f)) {
                length += CodedOutputStream.computeTagSize(4) + 4;
            }
            if (Float.floatToIntBits(decay) != Float.floatToIntBits(0.0f)) {
                length += CodedOutputStream.computeTagSize(5) + 4;
            }
            if (useAverage != false) {
                length += CodedOutputStream.computeTagSize(6) + 1;
            }
            if (Float.floatToIntBits(minWeight) != Float.floatToIntBits(0.01f)) {
                length += CodedOutputStream.computeTagSize(7) + 4;
            }
            if (Float.floatToIntBits(maxWeight) != Float.floatToIntBits(0.99f)) {
                length += CodedOutputStream.computeTagSize(8) + 4;
            }
            if (normalize != false) {
                length += CodedOutputStream.computeTagSize(9) + 1;
            }
            if (mixingMethod != 0) {
                // An int32 is a varint whose length depends on the value: 2 costs 1 + 1 bytes, a
                // negative value 1 + 10.
                length += CodedOutputStream.computeInt32Size(10, mixingMethod);
            }

            return length;
        }

        private final Config mergeFromStream(CodedInputStream input) {
            while (true) {
                // Each tag is field number << 3 | wire type: 13 is field 1 as fixed32 (type 5), 24
                // is field 3 as a varint (type 0). Scalars are overwritten, so a field seen twice
                // keeps its last value.
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 marks the end of input.
                    case 0:
                        return this;
                    case 13: {
                        minRate = Float.intBitsToFloat(input.readFixed32());
                        break;
                    }
                    case 21: {
                        maxRate = Float.intBitsToFloat(input.readFixed32());
                        break;
                    }
                    case 24: {
                        enabled = input.readBool();
                        break;
                    }
                    case 37: {
                        initialWeight = Float.intBitsToFloat(input.readFixed32());
                        break;
                    }
                    case 45: {
                        decay = Float.intBitsToFloat(input.readFixed32());
                        break;
                    }
                    case 48: {
                        useAverage = input.readBool();
                        break;
                    }
                    case 61: {
                        minWeight = Float.intBitsToFloat(input.readFixed32());
                        break;
                    }
                    case 69: {
                        maxWeight = Float.intBitsToFloat(input.readFixed32());
                        break;
                    }
                    case 72: {
                        normalize = input.readBool();
                        break;
                    }
                    case 80: {
                        // limit holds the position before the varint; for a value other than 0, 1
                        // or 2, e.g. 3, the reader is rewound there so storeUnknownField keeps the
                        // whole field, and mixingMethod keeps its previous value.
                        int limit = input.getPosition();
                        try {
                            int value = input.readInt32();
                            if ((value != 0) && (value != 1) && (value != 2)) {
                                throw new IllegalArgumentException(new StringBuilder(46).append(value).append(" is not a valid enum LmMixingMethod").toString());
                            }
                            mixingMethod = value;
                            break;
                        } catch (IllegalArgumentException e) {
                            input.rewindToPosition(limit);
                            storeUnknownField(input, tag);
                        }
                        break;
                    }
                    default: {
                        // A false result ends the merge, returning this with the fields read so
                        // far.
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public final ExtendableMessage copyMessage() {
            return copy();
        }

        @Override
        public final MergeResult copyForMerge() {
            return copy();
        }

        @Override
        public final MergeResult mergeFrom(CodedInputStream input) {
            return mergeFromStream(input);
        }

        @Override
        public final Object clone() {
            return copy();
        }
    }
}
