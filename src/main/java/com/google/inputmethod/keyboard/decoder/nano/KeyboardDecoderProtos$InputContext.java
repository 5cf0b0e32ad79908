/*
 * Holds one snapshot of keyboard input state as a protocol-buffer message and moves it to and from
 * the wire format. mergeFrom hands the reader to readFrom, which fills fields tag by tag. writeTo
 * emits each field that is not at its default, in field-number order, and computeSerializedSize
 * predicts the byte count of exactly that output. The two writing methods must test the same
 * conditions, since the length written ahead of a length-delimited message has to match the bytes
 * that follow it. copy makes deep copies of the nested TextSpan, KeyEntry and ExtraInfo messages,
 * and clone, cloneMessage and newCopy all route through it.
 */
package com.google.inputmethod.keyboard.decoder.nano;

import unnamed.ProtoWriteException;
import unnamed.InputMode;
import unnamed.MorseAction;
import unnamed.ShiftState;
import unnamed.KeyEntry;
import unnamed.ExtraInfo;
import unnamed.ProtoFault;
import unnamed.ProtoReader;
import unnamed.ProtoWriter;
import unnamed.ExtendableMessage;
import unnamed.ArrayUtil;
import unnamed.ProtoMessage;
import unnamed.RepeatedFields;

public final class KeyboardDecoderProtos$InputContext extends ExtendableMessage implements Cloneable
{
    /**
     * Zero-length array of this type, created on first use and shared by every caller of
     * getDefaultInstances. It is volatile so the unlocked read in that method sees a fully
     * published array.
     */
    public static volatile KeyboardDecoderProtos$InputContext[] defaultInstances;
    
    /**
     * Uses double-checked locking. The unlocked null test skips the lock once the array exists,
     * and the second test inside the lock stops two racing threads from each creating one. A
     * zero-length array has no slots to change, so handing out one shared instance loses nothing.
     */
    public static KeyboardDecoderProtos$InputContext[] getDefaultInstances() {
        if (KeyboardDecoderProtos$InputContext.defaultInstances == null) {
            synchronized (ArrayUtil.INIT_LOCK) {
                if (KeyboardDecoderProtos$InputContext.defaultInstances == null) {
                    KeyboardDecoderProtos$InputContext.defaultInstances = new KeyboardDecoderProtos$InputContext[0];
                }
            }
        }
        return KeyboardDecoderProtos$InputContext.defaultInstances;
    }
    
    /**
     * Plain int rather than a typed value. readFrom only stores values that InputMode.validate
     * accepts, but direct assignment is unchecked.
     */
    public int inputMode;
    /**
     * Field 1. It defaults to SHIFT_NONE, which writeTo skips, so a decoded message that lacks
     * field 1 comes back as SHIFT_NONE.
     */
    public ShiftState shiftState;
    /**
     * Repeated field 13. It starts as the shared empty array, and readFrom swaps in a new, longer
     * array each time entries arrive instead of writing into the old one.
     */
    public KeyEntry[] keys;
    /**
     * Repeated field 2, filled the same way as keys.
     */
    public KeyboardDecoderProtos$TextSpan[] spans;
    public int wordStart;
    public int wordEnd;
    public int committedLength;
    public int composingStart;
    public int composingEnd;
    public int cursorOffset;
    public int batchId;
    /**
     * Field 14. Null means absent, and repeated occurrences during reading are merged into one
     * object rather than replacing it.
     */
    public ExtraInfo extraInfo;
    public boolean composingActive;
    public int keyboardWidth;
    public boolean isRtl;
    public int sessionId;
    public boolean isPasswordField;
    public int revision;
    /**
     * Field 19. It defaults to MORSE_ACTION_UNKNOWN, which writeTo skips just as it skips null.
     */
    public MorseAction morseAction;
    
    /**
     * Every field starts at the value writeTo treats as absent, so a fresh instance writes none of
     * its declared fields. cachedSize starts at -1, a value no real byte count can take.
     */
    public KeyboardDecoderProtos$InputContext() {
        this.inputMode = 0;
        this.shiftState = ShiftState.SHIFT_NONE;
        this.keys = KeyEntry.getDefaultInstances();
        this.spans = KeyboardDecoderProtos$TextSpan.getDefaultInstances();
        this.wordStart = 0;
        this.wordEnd = 0;
        this.committedLength = 0;
        this.composingStart = 0;
        this.composingEnd = 0;
        this.cursorOffset = 0;
        this.batchId = 0;
        this.extraInfo = null;
        this.composingActive = false;
        this.keyboardWidth = 0;
        this.isRtl = false;
        this.sessionId = 0;
        this.isPasswordField = false;
        this.revision = 0;
        this.morseAction = MorseAction.MORSE_ACTION_UNKNOWN;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }
    
    /**
     * Starts from super.cloneMessage, then gives the clone new arrays that hold copies of each key
     * and span, plus a copy of extraInfo. After that, changing a nested message in one object does
     * not change the other. Null slots stay null in the new arrays.
     */
    public KeyboardDecoderProtos$InputContext copy() {
        KeyboardDecoderProtos$InputContext cloned;
        try {
            cloned = (KeyboardDecoderProtos$InputContext)super.cloneMessage();
        }
        catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected to run. It rethrows
            // as an unchecked AssertionError with the caught exception as its cause, so copy needs
            // no throws clause.
            throw new AssertionError((Object)e);
        }
        // Null or zero-length arrays are left as the clone already holds them, since there is
        // nothing inside to duplicate.
        if (this.keys != null && this.keys.length > 0) {
            cloned.keys = new KeyEntry[this.keys.length];
            for (int i = 0; i < this.keys.length; ++i) {
                if (this.keys[i] != null) {
                    cloned.keys[i] = this.keys[i].copy();
                }
            }
        }
        if (this.spans != null && this.spans.length > 0) {
            cloned.spans = new KeyboardDecoderProtos$TextSpan[this.spans.length];
            for (int i = 0; i < this.spans.length; ++i) {
                if (this.spans[i] != null) {
                    cloned.spans[i] = this.spans[i].copy();
                }
            }
        }
        if (this.extraInfo != null) {
            cloned.extraInfo = this.extraInfo.copy();
        }
        return cloned;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof KeyboardDecoderProtos$InputContext)) {
            return false;
        }
        final KeyboardDecoderProtos$InputContext other = (KeyboardDecoderProtos$InputContext)o;
        if (this.inputMode != other.inputMode) {
            return false;
        }
        // ShiftState and MorseAction values are compared by identity, not with equals.
        if (this.shiftState != other.shiftState) {
            return false;
        }
        if (!ArrayUtil.arraysEqual(this.keys, other.keys)) {
            return false;
        }
        if (!ArrayUtil.arraysEqual(this.spans, other.spans)) {
            return false;
        }
        if (this.wordStart != other.wordStart) {
            return false;
        }
        if (this.wordEnd != other.wordEnd) {
            return false;
        }
        if (this.committedLength != other.committedLength) {
            return false;
        }
        if (this.composingStart != other.composingStart) {
            return false;
        }
        if (this.composingEnd != other.composingEnd) {
            return false;
        }
        if (this.cursorOffset != other.cursorOffset) {
            return false;
        }
        if (this.batchId != other.batchId) {
            return false;
        }
        if (this.extraInfo == null) {
            if (other.extraInfo != null) {
                return false;
            }
        }
        else if (!this.extraInfo.equals(other.extraInfo)) {
            return false;
        }
        if (this.composingActive != other.composingActive) {
            return false;
        }
        if (this.keyboardWidth != other.keyboardWidth) {
            return false;
        }
        if (this.isRtl != other.isRtl) {
            return false;
        }
        if (this.sessionId != other.sessionId) {
            return false;
        }
        if (this.isPasswordField != other.isPasswordField) {
            return false;
        }
        if (this.revision != other.revision) {
            return false;
        }
        if (this.morseAction != other.morseAction) {
            return false;
        }
        // Null unknown data and empty unknown data count as the same. A message that never stored
        // an unknown field therefore equals one whose unknown store exists but holds nothing.
        if (this.unknownFieldData != null && !this.unknownFieldData.isEmpty()) {
            return this.unknownFieldData.equals(other.unknownFieldData);
        }
        return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
    }
    
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + this.getClass().getName().hashCode();
        result = (31 * result + this.inputMode);
        result = 31 * result + ((this.shiftState == null) ? 0 : this.shiftState.hashCode());
        result = 31 * result + ArrayUtil.arrayHash(this.keys);
        result = 31 * result + ArrayUtil.arrayHash(this.spans);
        result = 31 * result + this.wordStart;
        result = 31 * result + this.wordEnd;
        result = 31 * result + this.committedLength;
        result = 31 * result + this.composingStart;
        result = 31 * result + this.composingEnd;
        result = 31 * result + this.cursorOffset;
        result = 31 * result + this.batchId;
        result = 31 * result + ((this.extraInfo == null) ? 0 : this.extraInfo.hashCode());
        result = 31 * result + (this.composingActive ? 1231 : 1237);
        result = 31 * result + this.keyboardWidth;
        result = 31 * result + (this.isRtl ? 1231 : 1237);
        result = 31 * result + this.sessionId;
        result = 31 * result + (this.isPasswordField ? 1231 : 1237);
        result = 31 * result + this.revision;
        result = 31 * result + ((this.morseAction == null) ? 0 : this.morseAction.hashCode());
        result = 31 * result + ((this.unknownFieldData != null && !this.unknownFieldData.isEmpty()) ? this.unknownFieldData.hashCode() : 0);
        return result;
    }
    
    @Override
    public void writeTo(final ProtoWriter output) throws ProtoWriteException, ProtoFault.WriteFault {
        // Null and SHIFT_NONE are both treated as absent. Any other value is written as the number
        // from getNumber.
        if (this.shiftState != ShiftState.SHIFT_NONE && this.shiftState != null) {
            output.writeInt32(1, this.shiftState.getNumber());
        }
        // Null entries inside the array are skipped, so they drop out on decode rather than
        // turning into empty messages.
        if (this.spans != null && this.spans.length > 0) {
            for (int i = 0; i < this.spans.length; ++i) {
                final KeyboardDecoderProtos$TextSpan element = this.spans[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (this.wordStart != 0) {
            output.writeInt32(3, this.wordStart);
        }
        if (this.wordEnd != 0) {
            output.writeInt32(4, this.wordEnd);
        }
        if (this.committedLength != 0) {
            output.writeInt32(5, this.committedLength);
        }
        if (this.composingStart != 0) {
            output.writeInt32(6, this.composingStart);
        }
        if (this.composingEnd != 0) {
            output.writeInt32(7, this.composingEnd);
        }
        if (this.cursorOffset != 0) {
            output.writeInt32(8, this.cursorOffset);
        }
        if (this.batchId != 0) {
            output.writeInt32(9, this.batchId);
        }
        if (this.composingActive) {
            output.writeBool(10, this.composingActive);
        }
        if (this.keyboardWidth != 0) {
            output.writeInt32(11, this.keyboardWidth);
        }
        if (this.isRtl) {
            output.writeBool(12, this.isRtl);
        }
        if (this.keys != null && this.keys.length > 0) {
            for (int i = 0; i < this.keys.length; ++i) {
                final KeyEntry element2 = this.keys[i];
                if (element2 != null) {
                    output.writeMessage(13, element2);
                }
            }
        }
        if (this.extraInfo != null) {
            output.writeMessage(14, this.extraInfo);
        }
        if (this.inputMode != 0) {
            output.writeInt32(15, this.inputMode);
        }
        if (this.sessionId != 0) {
            output.writeInt32(16, this.sessionId);
        }
        if (this.isPasswordField) {
            output.writeBool(17, this.isPasswordField);
        }
        if (this.revision != 0) {
            output.writeInt32(18, this.revision);
        }
        if (this.morseAction != MorseAction.MORSE_ACTION_UNKNOWN && this.morseAction != null) {
            output.writeInt32(19, this.morseAction.getNumber());
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.shiftState != ShiftState.SHIFT_NONE && this.shiftState != null) {
            size += ProtoWriter.computeInt32Size(1, this.shiftState.getNumber());
        }
        if (this.spans != null && this.spans.length > 0) {
            for (int i = 0; i < this.spans.length; ++i) {
                final KeyboardDecoderProtos$TextSpan element = this.spans[i];
                if (element != null) {
                    size += ProtoWriter.computeMessageSize(2, element);
                }
            }
        }
        if (this.wordStart != 0) {
            size += ProtoWriter.computeInt32Size(3, this.wordStart);
        }
        if (this.wordEnd != 0) {
            size += ProtoWriter.computeInt32Size(4, this.wordEnd);
        }
        if (this.committedLength != 0) {
            size += ProtoWriter.computeInt32Size(5, this.committedLength);
        }
        if (this.composingStart != 0) {
            size += ProtoWriter.computeInt32Size(6, this.composingStart);
        }
        if (this.composingEnd != 0) {
            size += ProtoWriter.computeInt32Size(7, this.composingEnd);
        }
        if (this.cursorOffset != 0) {
            size += ProtoWriter.computeInt32Size(8, this.cursorOffset);
        }
        if (this.batchId != 0) {
            size += ProtoWriter.computeInt32Size(9, this.batchId);
        }
        if (this.composingActive) {
            // A bool takes one varint byte, so its size is the tag size plus 1. Tag 10 encodes as
            // the single byte 80, giving 2 bytes in total.
            size += ProtoWriter.computeTagSize(10) + 1;
        }
        if (this.keyboardWidth != 0) {
            size += ProtoWriter.computeInt32Size(11, this.keyboardWidth);
        }
        if (this.isRtl) {
            size += ProtoWriter.computeTagSize(12) + 1;
        }
        if (this.keys != null && this.keys.length > 0) {
            for (int i = 0; i < this.keys.length; ++i) {
                final KeyEntry element2 = this.keys[i];
                if (element2 != null) {
                    size += ProtoWriter.computeMessageSize(13, element2);
                }
            }
        }
        if (this.extraInfo != null) {
            size += ProtoWriter.computeMessageSize(14, this.extraInfo);
        }
        if (this.inputMode != 0) {
            size += ProtoWriter.computeInt32Size(15, this.inputMode);
        }
        if (this.sessionId != 0) {
            size += ProtoWriter.computeInt32Size(16, this.sessionId);
        }
        if (this.isPasswordField) {
            // Field 17's tag value is 136. That is 128 or more, so it needs two varint bytes, and
            // this adds 3 bytes in total.
            size += ProtoWriter.computeTagSize(17) + 1;
        }
        if (this.revision != 0) {
            size += ProtoWriter.computeInt32Size(18, this.revision);
        }
        if (this.morseAction != MorseAction.MORSE_ACTION_UNKNOWN && this.morseAction != null) {
            size += ProtoWriter.computeInt32Size(19, this.morseAction.getNumber());
        }
        return size;
    }
    
    /**
     * Loops over tags until it meets tag 0. Each tag is the field number times 8 plus the wire
     * type; for example, 24 is field 3 as a varint and 18 is field 2 length-delimited. Scalars are
     * overwritten, single messages are merged into, and repeated fields are appended to. Calling
     * it on a filled object therefore merges new data rather than resetting the object.
     */
    private KeyboardDecoderProtos$InputContext readFrom(final ProtoReader input) {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                // Unrecognised tags go to the unknown-field store. If storeUnknownField returns
                // false, control falls through into case 0 and parsing stops, returning what has
                // been read so far.
                default: {
                    if (super.storeUnknownField(input, tag)) {
                        continue;
                    }
                }
                case 0: {
                    return this;
                }
                // Only the numbers 0, 1 and 2 map to a ShiftState. Any other number, for example
                // 5, is rewound to its starting position so that storeUnknownField re-reads the
                // whole raw varint. The value is then kept for re-serialisation instead of being
                // lost, and shiftState keeps its earlier value.
                case 8: {
                    final int position = input.getPosition();
                    final int value = input.readVarint32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2: {
                            this.shiftState = ShiftState.forNumber(value);
                            continue;
                        }
                        default: {
                            // unknown enum value: keep it as an unknown field
                            input.rewindToPosition(position);
                            this.storeUnknownField(input, tag);
                            continue;
                        }
                    }
                }
                // countRepeated gives how many back-to-back field-2 entries to read. The new array
                // is the old length plus that count, with the old entries copied in first. The
                // loop reads one message and then consumes the next entry's tag, stopping one
                // short so the last message is read without swallowing the tag after it. For
                // example, with 2 spans held and 3 incoming, newArray has length 5, the loop fills
                // slots 2 and 3, and the final read fills slot 4.
                case 18: {
                    final int arrayLength = RepeatedFields.countRepeated(input, 18);
                    int i = (this.spans == null) ? 0 : this.spans.length;
                    final KeyboardDecoderProtos$TextSpan[] newArray = new KeyboardDecoderProtos$TextSpan[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(this.spans, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new KeyboardDecoderProtos$TextSpan();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new KeyboardDecoderProtos$TextSpan();
                    input.readMessage(newArray[i]);
                    this.spans = newArray;
                    continue;
                }
                case 24: {
                    this.wordStart = input.readVarint32();
                    continue;
                }
                case 32: {
                    this.wordEnd = input.readVarint32();
                    continue;
                }
                case 40: {
                    this.committedLength = input.readVarint32();
                    continue;
                }
                case 48: {
                    this.composingStart = input.readVarint32();
                    continue;
                }
                case 56: {
                    this.composingEnd = input.readVarint32();
                    continue;
                }
                case 64: {
                    this.cursorOffset = input.readVarint32();
                    continue;
                }
                case 72: {
                    this.batchId = input.readVarint32();
                    continue;
                }
                case 80: {
                    this.composingActive = input.readBool();
                    continue;
                }
                case 88: {
                    this.keyboardWidth = input.readVarint32();
                    continue;
                }
                case 96: {
                    this.isRtl = input.readBool();
                    continue;
                }
                // Field 13 uses the same append pattern as spans.
                case 106: {
                    final int arrayLength = RepeatedFields.countRepeated(input, 106);
                    int i = (this.keys == null) ? 0 : this.keys.length;
                    final KeyEntry[] newArray = new KeyEntry[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(this.keys, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new KeyEntry();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new KeyEntry();
                    input.readMessage(newArray[i]);
                    this.keys = newArray;
                    continue;
                }
                // Reuses any existing extraInfo, so a second field-14 entry merges into the first
                // rather than replacing it.
                case 114: {
                    if (this.extraInfo == null) {
                        this.extraInfo = new ExtraInfo();
                    }
                    input.readMessage(this.extraInfo);
                    continue;
                }
                // If InputMode.validate rejects the value with IllegalArgumentException, the
                // reader rewinds and keeps the raw value as an unknown field, and inputMode keeps
                // its previous value.
                case 120: {
                    final int position = input.getPosition();
                    try {
                        this.inputMode = InputMode.validate(input.readVarint32());
                        continue;
                    }
                    catch (IllegalArgumentException e) {
                        input.rewindToPosition(position);
                        this.storeUnknownField(input, tag);
                        continue;
                    }
                }
                case 128: {
                    this.sessionId = input.readVarint32();
                    continue;
                }
                case 136: {
                    this.isPasswordField = input.readBool();
                    continue;
                }
                case 144: {
                    this.revision = input.readVarint32();
                    continue;
                }
                // Field 19 accepts the numbers 0 through 6. Any other number is rewound and stored
                // as unknown, the same way as for field 1.
                case 152: {
                    final int position = input.getPosition();
                    final int value = input.readVarint32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6: {
                            this.morseAction = MorseAction.forNumber(value);
                            continue;
                        }
                        default: {
                            input.rewindToPosition(position);
                            this.storeUnknownField(input, tag);
                            continue;
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public ExtendableMessage cloneMessage() {
        return this.copy();
    }
    
    @Override
    public ProtoMessage newCopy() {
        return this.cloneMessage();
    }
    
    @Override
    public ProtoMessage mergeFrom(final ProtoReader input) {
        return this.readFrom(input);
    }
    
    @Override
    public Object clone() {
        return this.copy();
    }
}
