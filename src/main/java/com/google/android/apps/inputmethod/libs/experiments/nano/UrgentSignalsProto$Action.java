/*
 * A protocol-buffer message for one action in an urgent signal: an enum type (field 1), a name
 * (field 2) and nested options (field 3), plus any unknown fields kept by the base class. writeTo
 * and computeSerializedSize both leave out fields at their default values, so a default instance
 * writes only its unknown data. mergeFrom reads tags until the input ends and sets or merges
 * fields on this instance. copy and clone give options its own copy, and equals and hashCode treat
 * a null and an empty unknown-field set alike.
 */
package com.google.android.apps.inputmethod.libs.experiments.nano;

import unnamed.ActionOptions;
import unnamed.CodedInputReader;
import unnamed.CodedOutputWriter;
import unnamed.ExtendableMessageNano;
import unnamed.InternalNano;
import unnamed.InvalidProtocolBufferNanoException;
import unnamed.MessageNano;

public final class UrgentSignalsProto$Action extends ExtendableMessageNano<UrgentSignalsProto$Action> implements Cloneable {
    /**
     * Shared zero-length array created on first use; volatile so the unlocked first check in
     * emptyArray sees a fully published array.
     */
    public static volatile UrgentSignalsProto$Action[] cachedEmptyArray;
    public String name;
    public ActionOptions options;
    public int type;

    public static UrgentSignalsProto$Action[] emptyArray() {
        // Double-checked: the lock is taken only while the array does not exist yet.
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new UrgentSignalsProto$Action[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    /**
     * Defaults match what writeTo leaves out: type 0, an empty name and no options.
     */
    public UrgentSignalsProto$Action() {
        type = 0;
        name = "";
        options = null;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final UrgentSignalsProto$Action copy() {
        UrgentSignalsProto$Action object;
        try {
            object = super.copy();
        } catch (CloneNotSupportedException e) {
            // Action implements Cloneable, so this path is not expected; it is turned into an
            // error rather than a checked exception.
            throw new AssertionError(e);
        }
        // Options is replaced with its own copy so the result does not point at this message's
        // options object.
        if (options != null) {
            object.options = options.copy();
        }
        return object;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj != this) {
            if (!(obj instanceof UrgentSignalsProto$Action)) {
                z = false;
            } else {
                UrgentSignalsProto$Action action = (UrgentSignalsProto$Action) obj;
                if (type != action.type) {
                    z = false;
                } else {
                    // A null name equals only a null name; otherwise String.equals decides.
                    if (name == null) {
                        if (action.name != null) {
                            return false;
                        }
                    } else if (!name.equals(action.name)) {
                        return false;
                    }
                    if (options == null) {
                        if (action.options != null) {
                            return false;
                        }
                    } else if (!options.equals(action.options)) {
                        return false;
                    }
                    // Unknown fields count only when non-empty: null or empty on both sides
                    // compares equal.
                    if (unknownFieldData != null && !unknownFieldData.isEmpty()) {
                        z = unknownFieldData.equals(action.unknownFieldData);
                    } else if (action.unknownFieldData != null && !action.unknownFieldData.isEmpty()) {
                        z = false;
                    }
                }
            }
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Result is ((((classHash + 527) * 31 + type) * 31 + nameHash) * 31 + optionsHash) * 31 +
        // unknownHash, wrapping on int overflow; e.g. type 2 with null name and options and no
        // unknowns gives ((classHash + 527) * 31 + 2) * 31 * 31 * 31.
        int i = ((getClass().getName().hashCode() + 527) * 31 + type) * 31;
        int hashCode = (name == null ? 0 : name.hashCode()) + i;
        i = hashCode * 31;
        hashCode = (options == null ? 0 : options.hashCode()) + i;
        i = 31 * hashCode;
        return (unknownFieldData != null && !unknownFieldData.isEmpty() ? unknownFieldData.hashCode() : 0) + i;
    }

    @Override
    public final void writeTo(CodedOutputWriter codedOutputWriter) throws InvalidProtocolBufferNanoException {
        // Fields equal to their defaults are not written: type 0, a null or empty name, and null
        // options.
        if (type != 0) {
            codedOutputWriter.writeInt32(1, type);
        }
        if (!(name == null || name.equals(""))) {
            codedOutputWriter.writeString(2, name);
        }
        if (options != null) {
            codedOutputWriter.writeMessage(3, options);
        }
        // Unknown fields kept from parsing are written last, after the known fields.
        super.writeTo(codedOutputWriter);
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.type != 0) {
            computeSerializedSize += CodedOutputWriter.computeInt32Size(1, this.type);
        }
        if (!(name == null || name.equals(""))) {
            computeSerializedSize += CodedOutputWriter.computeStringSize(2, name);
        }
        // Must skip the same fields as writeTo so the computed size matches the bytes written.
        return options != null ? computeSerializedSize + CodedOutputWriter.computeMessageSize(3, options) : computeSerializedSize;
    }

    private UrgentSignalsProto$Action parseFields(CodedInputReader codedInputReader) {
        while (true) {
            // A tag is field number << 3 | wire type: 8 is field 1 as a varint, 18 and 26 are
            // fields 2 and 3 length-delimited, and 0 marks the end of input.
            int readTag = codedInputReader.readTag();
            switch (readTag) {
                case 0:
                    return this;
                case 8:
                    // The position is saved before reading so an out-of-range value can be read
                    // again as raw bytes.
                    int position = codedInputReader.getPosition();
                    try {
                        int readInt32 = codedInputReader.readInt32();
                        // Only 0 to 8, the values listed in Type, are accepted; e.g. 9 throws and
                        // leaves type at its previous value.
                        switch (readInt32) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                this.type = readInt32;
                                break;
                            default:
                                throw new IllegalArgumentException(new StringBuilder(36).append(readInt32).append(" is not a valid enum Type").toString());
                        }
                    } catch (IllegalArgumentException e) {
                        // Unknown enum value: rewind and keep it as an unknown field
                        codedInputReader.rewindToPosition(position);
                        parseUnknownField(codedInputReader, readTag);
                    }
                    break;
                case 18:
                    this.name = codedInputReader.readString();
                    break;
                case 26:
                    // An existing options object is merged into rather than replaced, so several
                    // field 3 entries combine into one.
                    if (this.options == null) {
                        this.options = new ActionOptions();
                    }
                    codedInputReader.readMessage(this.options);
                    break;
                default:
                    // Any other tag goes to the base class; when it reports false, parsing stops
                    // and returns what has been read so far.
                    if (!super.parseUnknownField(codedInputReader, readTag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public final MessageNano mergeFrom(CodedInputReader codedInputReader) {
        // Fields are set on this instance, so merging into a non-default message overwrites type
        // and name but merges into options.
        return parseFields(codedInputReader);
    }

    @Override
    public final Object clone() {
        return copy();
    }

    /**
     * Values accepted by parseFields for field 1.
     */
    public interface Type {
        int BLOCK_BAD_WORDS = 5;
        int CLEAR_CACHE = 7;
        int CLEAR_DATA = 6;
        int CLEAR_DOWNLOADED_DATA = 3;
        int CLEAR_PERSONALIZED_DATA = 4;
        int CLEAR_PREFERENCES = 8;
        int RESTART = 2;
        int UNKNOWN = 0;
        int UPGRADE_FROM_PLAY_STORE = 1;
    }
}
