/*
 * Holds one key's optional settings as a protobuf-style message with eight fields, each null when
 * absent. writeTo emits every set field under numbers 1 to 8 and then the superclass's data, and
 * computeSerializedSize must count the same fields under the same numbers so a size computed first
 * matches the bytes written. mergeFrom reads tags until a zero tag, range-checks the enum-like
 * fields and keeps any value the check rejects as an unknown field instead of failing the parse.
 */
package unnamed;

public final class KeyboardKeyConfig extends ExtendableMessage<KeyboardKeyConfig> {

    public Integer keyActionType;
    public Integer keyCodeType;
    public Integer secondaryKeyActionType;
    public Integer keyboardType;
    public Integer repeatCount = null;
    public Boolean longPressed = null;
    public Integer secondaryKeyCodeType;
    public Integer secondaryKeyboardType;

    /**
     * Accepts 0 through 9; anything else, e.g. 10 or -1, throws IllegalArgumentException, which
     * mergeFromStream catches to keep the raw value as an unknown field. Used for fields 1 and 3.
     */
    private static int validateKeyActionType(int arg) {
        if (arg < 0 || arg > 9) {
            throw new IllegalArgumentException(
                    (new StringBuilder(45)).append(arg).append(" is not a valid enum KeyActionType").toString());
        } else {
            return arg;
        }
    }

    private static int validateKeyCodeType(int arg) {
        // Accepts two ranges, 0–1 and 3–39, so 2 is rejected: it lies above the first range and
        // below the second. Used for fields 2 and 7.
        if ((arg < 0 || arg > 1) && (arg < 3 || arg > 39)) {
            throw new IllegalArgumentException(
                    (new StringBuilder(43)).append(arg).append(" is not a valid enum KeyCodeType").toString());
        } else {
            return arg;
        }
    }

    /**
     * Accepts 0 through 7; used for field 8.
     */
    public static int validateKeyboardType(int arg) {
        if (arg < 0 || arg > 7) {
            throw new IllegalArgumentException(
                    (new StringBuilder(44)).append(arg).append(" is not a valid enum KeyboardType").toString());
        } else {
            return arg;
        }
    }

    public static KeyboardKeyConfig[] emptyArray() {
        // Double-checked lazy creation: the unlocked test skips the lock once the array exists,
        // and the test inside the lock stops two threads that both saw null from making separate
        // arrays.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) _emptyArray = new KeyboardKeyConfig[0];
            }
        }
        return _emptyArray;
    }

    /**
     * volatile so a thread reading it outside the lock sees the published array.
     */
    public static volatile KeyboardKeyConfig[] _emptyArray;

    public KeyboardKeyConfig() {
        // -1 marks the serialized size as not computed yet.
        cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        // Fields are written in ascending field number, each under the same number that
        // computeSerializedSize() counts it with.
        if (keyActionType != null) {
            output.writeInt32(1, keyActionType.intValue());
        }

        if (keyCodeType != null) {
            output.writeInt32(2, keyCodeType.intValue());
        }

        if (secondaryKeyActionType != null) {
            output.writeInt32(3, secondaryKeyActionType.intValue());
        }

        if (keyboardType != null) {
            output.writeInt32(4, keyboardType.intValue());
        }

        if (repeatCount != null) {
            output.writeInt32(5, repeatCount.intValue());
        }

        if (longPressed != null) {
            output.writeBool(6, longPressed.booleanValue());
        }

        if (secondaryKeyCodeType != null) {
            output.writeInt32(7, secondaryKeyCodeType.intValue());
        }

        if (secondaryKeyboardType != null) {
            output.writeInt32(8, secondaryKeyboardType.intValue());
        }

        // Superclass data is written last, after field 8.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the superclass's size so the total also covers what super.writeTo appends.
        int result = super.computeSerializedSize();
        if (keyActionType != null) {
            result += CodedOutputStream.computeInt32Size(1, keyActionType.intValue());
        }
        if (keyCodeType != null) {
            result += CodedOutputStream.computeInt32Size(2, keyCodeType.intValue());
        }
        if (secondaryKeyActionType != null) {
            result += CodedOutputStream.computeInt32Size(3, secondaryKeyActionType.intValue());
        }
        if (keyboardType != null) {
            result += CodedOutputStream.computeInt32Size(4, keyboardType.intValue());
        }
        // Int32 size depends on the value: repeatCount 300 needs a one-byte tag plus a two-byte
        // varint, 3 in all, while a negative value takes a ten-byte varint.
        if (repeatCount != null) {
            result += CodedOutputStream.computeInt32Size(5, repeatCount.intValue());
        }
        if (longPressed != null) {
            longPressed.booleanValue();
            // A bool is one value byte plus its tag, and field 6's tag fits one byte, so a set
            // longPressed adds 2 whether true or false.
            result += 1 + CodedOutputStream.computeTagSize(6);
        }
        if (secondaryKeyCodeType != null) {
            result += CodedOutputStream.computeInt32Size(7, secondaryKeyCodeType.intValue());
        }
        if (secondaryKeyboardType != null) {
            result += CodedOutputStream.computeInt32Size(8, secondaryKeyboardType.intValue());
        }
        return result;
    }

    // Out-of-range enum values are rewound and stored as unknown fields.
    private final KeyboardKeyConfig mergeFromStream(CodedInputStream input) {
        do {
            // Each tag is the field number shifted left by three with wire type 0, so 8 is field
            // 1, 16 field 2, up to 64 for field 8.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // A zero tag ends parsing and returns the message with the fields read so far.
                    return this;
                case 8: {
                    // Saves the offset before the value so that, if validation rejects it, the
                    // stream can be rewound and the same value stored as an unknown field with its
                    // tag.
                    int rollback = input.getPosition();
                    try {
                        keyActionType = validateKeyActionType(
                                input.readInt32());
                    } catch (IllegalArgumentException ignored) {
                        input.rewindToPosition(rollback);
                        storeUnknownField(input, tag);
                    }
                    break;
                }
                case 16: {
                    int rollback = input.getPosition();
                    try {
                        keyCodeType = validateKeyCodeType(
                                input.readInt32());
                    } catch (IllegalArgumentException ignored) {
                        input.rewindToPosition(rollback);
                        storeUnknownField(input, tag);
                    }
                    break;
                }
                case 24: {
                    int rollback = input.getPosition();
                    try {
                        secondaryKeyActionType = validateKeyActionType(
                                input.readInt32());
                    } catch (IllegalArgumentException ignored) {
                        input.rewindToPosition(rollback);
                        storeUnknownField(input, tag);
                    }
                    break;
                }
                case 32: {
                    int rollback = input.getPosition();
                    try {
                        keyboardType = EnumCodec.d(
                                input.readInt32());
                    } catch (IllegalArgumentException ignored) {
                        input.rewindToPosition(rollback);
                        storeUnknownField(input, tag);
                    }
                    break;
                }
                case 40: {
                    // No range check: any int32 is kept, and a later field 5 overwrites an earlier
                    // one.
                    repeatCount = Integer.valueOf(input.readInt32());
                    break;
                }
                case 48: {
                    longPressed = input.readBool();
                    break;
                }
                case 56: {
                    int rollback = input.getPosition();
                    try {
                        secondaryKeyCodeType = validateKeyCodeType(input.readInt32());
                    } catch (IllegalArgumentException ignored) {
                        input.rewindToPosition(rollback);
                        storeUnknownField(input, tag);
                    }
                    break;
                }
                case 64: {
                    int rollback = input.getPosition();
                    try {
                        secondaryKeyboardType = validateKeyboardType(input.readInt32());
                    } catch (IllegalArgumentException ignored) {
                        input.rewindToPosition(rollback);
                        storeUnknownField(input, tag);
                    }
                    break;
                }
                default: {
                    // Any other tag goes to the superclass; a false result stops parsing and
                    // returns the message as read so far.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        } while (true);
    }

    @Override
    public final MergeResult mergeFrom(CodedInputStream input) {
        // Fills this instance in place; fields absent from the input keep their current values.
        return mergeFromStream(input);
    }
}
