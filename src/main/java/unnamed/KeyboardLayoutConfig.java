/*
 * Carries six optional layout settings as a message whose fields stay null until set or read.
 * writeTo and computeSerializedSize walk the fields in the same order under numbers 1 to 6, so a
 * size computed first matches the bytes written. mergeFrom reads varint tags until a zero tag, or
 * until the superclass declines an unhandled one, and only orientation is range-checked.
 */
package unnamed;

/**
 * Six optional fields. A null field counts as absent, so nothing is written or counted for it.
 */
public final class KeyboardLayoutConfig extends ExtendableMessage<KeyboardLayoutConfig> {

    public Integer keyboardId = null;
    public Integer orientation;
    public Boolean splitEnabled = null;
    /** The editor's input type, and the start argument and start flag of the input view. */
    public Integer inputType = null;
    public Integer startArgument = null;
    public Boolean startFlag = null;

    public KeyboardLayoutConfig() {
        // -1 marks the serialized size as not computed yet.
        cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        if (keyboardId != null) {
            output.writeInt32(1, keyboardId.intValue());
        }

        if (orientation != null) {
            output.writeInt32(2, orientation.intValue());
        }

        if (splitEnabled != null) {
            output.writeBool(3, splitEnabled.booleanValue());
        }

        if (inputType != null) {
            output.writeInt32(4, inputType.intValue());
        }

        if (startArgument != null) {
            output.writeInt32(5, startArgument.intValue());
        }

        if (startFlag != null) {
            output.writeBool(6, startFlag.booleanValue());
        }

        // Superclass data is written after field 6.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the superclass's size so the total also covers what super.writeTo appends.
        int result = super.computeSerializedSize();
        if (keyboardId != null) {
            result += CodedOutputStream.computeInt32Size(1, keyboardId.intValue());
        }

        if (orientation != null) {
            result += CodedOutputStream.computeInt32Size(2, orientation.intValue());
        }

        if (splitEnabled != null) {
            splitEnabled.booleanValue();
            // Each set bool adds 2, one value byte plus the one-byte tag for field 3 (or field 6
            // below), whatever its value.
            result += 1 + CodedOutputStream.computeTagSize(3);
        }

        if (inputType != null) {
            result += CodedOutputStream.computeInt32Size(4, inputType.intValue());
        }

        if (startArgument != null) {
            result += CodedOutputStream.computeInt32Size(5, startArgument.intValue());
        }

        if (startFlag != null) {
            result += 1 + CodedOutputStream.computeTagSize(6);
        }
        return result;
    }

    // Out-of-range enum values are rewound and stored as unknown fields.
    private final KeyboardLayoutConfig mergeFromStream(CodedInputStream input) {
        do {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;

                case 8: {
                    // Tag 8 is field 1 as a varint; any int32 is kept with no range check, as for
                    // fields 4 and 5.
                    keyboardId = Integer.valueOf(input.readInt32());
                    break;
                }

                case 16: {
                    // Orientation is checked inline: 0 to 2 pass, while e.g. 3 throws, the stream
                    // is rewound to this offset and the raw value is kept as an unknown field
                    // under tag 16, leaving orientation unchanged.
                    int rollback = input.getPosition();
                    try {
                        int arg = input.readInt32();
                        if (arg < 0 || arg > 2) {
                            throw new IllegalArgumentException(
                                    (new StringBuilder(51)).append(arg).append(" is not a valid enum KeyboardOrientation").toString());
                        }
                        orientation = Integer.valueOf(arg);
                    } catch (IllegalArgumentException ignored) {
                        input.rewindToPosition(rollback);
                        storeUnknownField(input, tag);
                    }
                    break;
                }

                case 24: {
                    splitEnabled = Boolean.valueOf(input.readBool());
                    break;
                }

                case 32: {
                    inputType = Integer.valueOf(input.readInt32());
                    break;
                }

                case 40: {
                    startArgument = Integer.valueOf(input.readInt32());
                    break;
                }

                case 48: {
                    startFlag = Boolean.valueOf(input.readBool());
                    break;
                }
                default: {
                    // Any other tag goes to the superclass; a false result stops parsing and
                    // returns what was read.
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
        // Fills this instance in place, so fields absent from the input keep their current values.
        return mergeFromStream(input);
    }
}
