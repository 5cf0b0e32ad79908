/*
 * Wraps a list of Example messages as a protocol-buffer message with the single repeated field 1.
 * mergeFrom appends decoded examples to whatever the list already holds, writeTo emits each
 * non-null one, and computeSerializedSize adds up their sizes. clone, cloneMessage and newCopy all
 * reach the private copy, which duplicates each example.
 */
package com.google.inputmethod.keyboard.decoder.nano;

import unnamed.ProtoWriteException;
import unnamed.Example;
import unnamed.ProtoFault;
import unnamed.ProtoReader;
import unnamed.ProtoWriter;
import unnamed.ExtendableMessage;
import unnamed.ArrayUtil;
import unnamed.ProtoMessage;
import unnamed.RepeatedFields;

public final class KeyboardDecoderProtos$TrainingContext extends ExtendableMessage implements Cloneable
{
    /**
     * Field 1. It starts as the array Example.getDefaultInstances returns, and mergeFrom replaces
     * it with a new array rather than writing into it.
     */
    public Example[] examples;
    
    public KeyboardDecoderProtos$TrainingContext() {
        this.examples = Example.getDefaultInstances();
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }
    
    /**
     * Starts from super.cloneMessage, then gives the clone a new array that holds a copy of each
     * example, so editing an example in one object leaves the other alone. Null slots stay null,
     * and an empty array is left as is.
     */
    private KeyboardDecoderProtos$TrainingContext copy() {
        KeyboardDecoderProtos$TrainingContext cloned;
        try {
            cloned = (KeyboardDecoderProtos$TrainingContext)super.cloneMessage();
        }
        catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected to run. It is
            // rethrown as an AssertionError carrying the caught exception as its cause.
            throw new AssertionError((Object)e);
        }
        if (this.examples != null && this.examples.length > 0) {
            cloned.examples = new Example[this.examples.length];
            for (int i = 0; i < this.examples.length; ++i) {
                if (this.examples[i] != null) {
                    cloned.examples[i] = this.examples[i].copy();
                }
            }
        }
        return cloned;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof KeyboardDecoderProtos$TrainingContext)) {
            return false;
        }
        final KeyboardDecoderProtos$TrainingContext other = (KeyboardDecoderProtos$TrainingContext)o;
        if (!ArrayUtil.arraysEqual(this.examples, other.examples)) {
            return false;
        }
        // Null and empty unknown data are treated as equal, matching hashCode, which gives both 0.
        if (this.unknownFieldData != null && !this.unknownFieldData.isEmpty()) {
            return this.unknownFieldData.equals(other.unknownFieldData);
        }
        return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
    }
    
    @Override
    public int hashCode() {
        // Starts at 17, mixes in the class name, then folds in the examples and any non-empty
        // unknown data with multiplier 31, using the same parts that equals compares.
        int result = 17;
        result = 31 * result + this.getClass().getName().hashCode();
        result = 31 * result + ArrayUtil.arrayHash(this.examples);
        result = 31 * result + ((this.unknownFieldData != null && !this.unknownFieldData.isEmpty()) ? this.unknownFieldData.hashCode() : 0);
        return result;
    }
    
    @Override
    public void writeTo(final ProtoWriter output) throws ProtoWriteException, ProtoFault.WriteFault {
        // Null examples are skipped, so they are dropped on decode instead of becoming empty
        // messages.
        if (this.examples != null && this.examples.length > 0) {
            for (int i = 0; i < this.examples.length; ++i) {
                final Example element = this.examples[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.examples != null && this.examples.length > 0) {
            for (int i = 0; i < this.examples.length; ++i) {
                final Example element = this.examples[i];
                if (element != null) {
                    size += ProtoWriter.computeMessageSize(1, element);
                }
            }
        }
        return size;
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
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                default: {
                    if (super.storeUnknownField(input, tag)) {
                        continue;
                    }
                }
                case 0: {
                    return this;
                }
                case 10: {
                    // countRepeated's result is taken as the number of back-to-back field-1
                    // entries. The loop consumes the tag between entries and stops one short, so
                    // the last example is read without swallowing the tag that follows. For
                    // example, with 1 held and 2 incoming, the array has length 3, the loop fills
                    // slot 1, and the final read fills slot 2, which is newArray.length - 1.
                    final int arrayLength = RepeatedFields.countRepeated(input, 10);
                    final int i = (this.examples == null) ? 0 : this.examples.length;
                    Example[] newArray;
                    newArray = new Example[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.examples, 0, newArray, 0, i);
                    }
                    for (int i2 = i; i2 < newArray.length - 1; ++i2) {
                        newArray[i2] = new Example();
                        input.readMessage(newArray[i2]);
                        input.readTag();
                    }
                    newArray[newArray.length - 1] = new Example();
                    input.readMessage(newArray[newArray.length - 1]);
                    this.examples = newArray;
                    continue;
                }
            }
        }
    }
    
    @Override
    public Object clone() {
        return this.copy();
    }
}
