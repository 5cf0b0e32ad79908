/*
 * Holds four fields of a protocol-buffer message and converts them to and from the wire format.
 * writeTo emits a field only when it differs from its default, and computeSerializedSize adds the
 * size of exactly those same fields, so the two must change together. mergeFrom hands off to
 * readFields, which reads tags and overwrites fields as they arrive. It stops at tag 0 or when the
 * base class declines a tag. The two enum-valued fields are range-checked while reading, and a
 * number out of range goes to parseUnknownField instead of the field.
 */
package unnamed;

public final class ActivationInfo extends ExtendableMessage<ActivationInfo> {
    public String label;

    public int activationSource;

    public int keyboardType;

    public int level;

    public ActivationInfo() {
        label = "";
        activationSource = 0;
        this.keyboardType = 0;
        level = 0;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        // An empty label is never written, so a reader keeps the "" it was constructed with.
        if (label != null && !label.equals("")) {
            output.writeString(1, label);
        }
        if (activationSource != 0) {
            output.writeInt32(2, activationSource);
        }
        if (this.keyboardType != 0) {
            output.writeInt32(3, this.keyboardType);
        }
        if (level != 0) {
            output.writeInt32(4, level);
        }
        // Base-class output is written after the four known fields.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base-class size so the total also covers the bytes from the
        // super.writeTo call at the end of writeTo.
        int size = super.computeSerializedSize();
        if (label != null && !label.equals("")) {
            size += CodedOutputStream.computeStringSize(1, label);
        }
        if (activationSource != 0) {
            size += CodedOutputStream.computeInt32Size(2, activationSource);
        }
        if (this.keyboardType != 0) {
            size += CodedOutputStream.computeInt32Size(3, this.keyboardType);
        }
        if (level != 0) {
            size += CodedOutputStream.computeInt32Size(4, level);
        }
        return size;
    }

    private ActivationInfo readFields(final CodedInputStream input) {
        while (true) {
            // A tag is the field number shifted left by three with the wire type in the low bits.
            // Tag 10 is field 1, length-delimited; 16, 24 and 32 are fields 2, 3 and 4 as varints.
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 10: {
                    label = input.readString();
                    continue;
                }
                case 16: {
                    // The value taken before the read is handed back to popLimit only if the
                    // number is rejected, and only then is the field passed to parseUnknownField
                    // with its tag.
                    final int oldLimit = input.pushLimit();
                    try {
                        final int value = input.readInt32();
                        // Valid numbers are 0 to 6. A 7, for example, throws here and is caught
                        // below, and activationSource keeps whatever value it had before.
                        if (value < 0 || value > 6) {
                            throw new IllegalArgumentException(value + " is not a valid enum ActivationSource");
                        }
                        activationSource = value;
                    } catch (IllegalArgumentException ex) {
                        input.popLimit(oldLimit);
                        parseUnknownField(input, tag);
                    }
                    continue;
                }
                case 24: {
                    final int oldLimit = input.pushLimit();
                    try {
                        final int value = input.readInt32();
                        // Accepts only 0 to 3, handled the same way as the check for field 2.
                        if (value < 0 || value > 3) {
                            throw new IllegalArgumentException(value + " is not a valid enum ExtensionKeyboardType");
                        }
                        this.keyboardType = value;
                    } catch (IllegalArgumentException ex) {
                        input.popLimit(oldLimit);
                        parseUnknownField(input, tag);
                    }
                    continue;
                }
                case 32: {
                    level = input.readInt32();
                    continue;
                }
                default: {
                    // Tags not listed above go to the base class; a false result ends the read and
                    // returns this message as it stands.
                    if (!super.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }

    @Override
    public MergeResult mergeFrom(final CodedInputStream input) {
        return readFields(input);
    }
}
