/*
 * Represents one span of text, with its origin, flags, nested annotations and related spans, as a
 * protocol-buffer message converted the same way as the other messages here. mergeFrom runs
 * readFrom over tagged fields, writeTo emits the fields that are not at their defaults in
 * field-number order, and computeSerializedSize predicts the length of that output. The class
 * refers to its own type through subSpan, replacement and parent, so reading, writing, sizing,
 * copying, comparing and hashing all recurse into those nested spans. source holds one of the
 * Source constants declared at the end, and validateSource checks it on decode. offsets is the
 * only repeated scalar field and is accepted in both packed and unpacked form.
 */
package com.google.inputmethod.keyboard.decoder.nano;

import unnamed.ProtoWriteException;
import unnamed.LocaleInfo;
import unnamed.TextAnnotation;
import unnamed.Extras;
import unnamed.ExtraAnnotation;
import unnamed.Metadata;
import unnamed.Candidate;
import unnamed.Geometry;
import unnamed.Style;
import unnamed.Feature;
import unnamed.ProtoFault;
import unnamed.ProtoReader;
import unnamed.ProtoWriter;
import unnamed.ExtendableMessage;
import unnamed.ArrayUtil;
import unnamed.ProtoMessage;
import unnamed.RepeatedFields;

public final class KeyboardDecoderProtos$TextSpan extends ExtendableMessage implements Cloneable
{
    /**
     * Zero-length array of this type, created lazily and shared. It is volatile so the
     * double-checked read in getDefaultInstances sees it fully published.
     */
    public static volatile KeyboardDecoderProtos$TextSpan[] defaultInstances;
    
    /**
     * The outer null test avoids taking the lock once the array exists. The inner test stops two
     * threads that both passed the outer one from creating two arrays.
     */
    public static KeyboardDecoderProtos$TextSpan[] getDefaultInstances() {
        if (KeyboardDecoderProtos$TextSpan.defaultInstances == null) {
            synchronized (ArrayUtil.INIT_LOCK) {
                if (KeyboardDecoderProtos$TextSpan.defaultInstances == null) {
                    KeyboardDecoderProtos$TextSpan.defaultInstances = new KeyboardDecoderProtos$TextSpan[0];
                }
            }
        }
        return KeyboardDecoderProtos$TextSpan.defaultInstances;
    }
    
    /**
     * Field 1. After decoding it always lies in 0 to 16, but direct assignment is unchecked.
     */
    public int source;
    /**
     * Field 2. writeTo leaves it out when it is null or has no characters.
     */
    public String text;
    public Style style;
    /**
     * Field 4, a nested span of this same type. Null means absent.
     */
    public KeyboardDecoderProtos$TextSpan subSpan;
    /**
     * Repeated field 5.
     */
    public TextAnnotation[] annotations;
    /**
     * Field 14. writeTo places it after replacement (13), not where it is declared.
     */
    public TextAnnotation alternative;
    /**
     * Field 17. It is skipped on write under the same rule as text.
     */
    public String alternateText;
    public boolean hasLeadingSpace;
    public boolean hasTrailingSpace;
    /**
     * Field 23. The neighbouring flags hasLeadingSpace through isComposing are fields 6 to 10 in
     * declaration order, skipping this one.
     */
    public boolean isCommitted;
    public boolean isEmoji;
    public boolean isPunctuation;
    public boolean isComposing;
    public Metadata metadata;
    /**
     * Field 12.
     */
    public int confidence;
    /**
     * Field 13, another span of this type.
     */
    public KeyboardDecoderProtos$TextSpan replacement;
    /**
     * Field 15.
     */
    public int rank;
    /**
     * Field 16.
     */
    public boolean isBlank;
    /**
     * Field 18.
     */
    public LocaleInfo locale;
    /**
     * Repeated field 19.
     */
    public Candidate[] candidates;
    /**
     * Field 20.
     */
    public TextAnnotation fallback;
    /**
     * Field 21.
     */
    public int version;
    /**
     * Repeated field 22. It has the same element type as annotations but is a separate field with
     * its own tag.
     */
    public TextAnnotation[] extraAnnotations;
    /**
     * Repeated field 24.
     */
    public Feature[] features;
    /**
     * Repeated int32 field 25. It starts as a shared empty int array, and readFrom always swaps in
     * a new array instead of writing into the current one.
     */
    public int[] offsets;
    /**
     * Field 26.
     */
    public Geometry geometry;
    /**
     * Field 27, a third reference to this same type.
     */
    public KeyboardDecoderProtos$TextSpan parent;
    /**
     * Repeated field 28.
     */
    public ExtraAnnotation[] hints;
    /**
     * Field 29.
     */
    public Extras extras;
    
    /**
     * Each field starts at the value writeTo treats as absent. cachedSize begins at -1, which no
     * real size equals.
     */
    public KeyboardDecoderProtos$TextSpan() {
        this.source = 0;
        this.text = "";
        this.style = null;
        this.subSpan = null;
        this.annotations = TextAnnotation.getDefaultInstances();
        this.alternative = null;
        this.alternateText = "";
        this.hasLeadingSpace = false;
        this.hasTrailingSpace = false;
        this.isCommitted = false;
        this.isEmoji = false;
        this.isPunctuation = false;
        this.isComposing = false;
        this.metadata = null;
        this.confidence = 0;
        this.replacement = null;
        this.rank = 0;
        this.isBlank = false;
        this.locale = null;
        this.candidates = Candidate.getDefaultInstances();
        this.fallback = null;
        this.version = 0;
        this.extraAnnotations = TextAnnotation.getDefaultInstances();
        this.features = Feature.getDefaultInstances();
        this.offsets = RepeatedFields.EMPTY_INT_ARRAY;
        this.geometry = null;
        this.parent = null;
        this.hints = ExtraAnnotation.getDefaultInstances();
        this.extras = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }
    
    /**
     * Accepts exactly the 17 values 0 to 16 that Source declares and returns the input unchanged.
     * Anything else, such as 17 or -1, throws IllegalArgumentException with the value in the
     * message. readFrom relies on that exception to route out-of-range source values to the
     * unknown-field store.
     */
    public static int validateSource(final int source) {
        if (source < 0 || source > 16) {
            throw new IllegalArgumentException(new StringBuilder(38).append(source).append(" is not a valid enum Source").toString());
        }
        return source;
    }
    
    /**
     * Starts from super.cloneMessage, then replaces every nested message, message array and the
     * offsets array in the clone with copies. That includes subSpan, replacement and parent, which
     * are copied through this same method, so the whole tree of spans beneath is duplicated. Null
     * fields and null slots stay null, and empty arrays are left as they are.
     */
    public KeyboardDecoderProtos$TextSpan copy() {
        KeyboardDecoderProtos$TextSpan cloned;
        try {
            cloned = (KeyboardDecoderProtos$TextSpan)super.cloneMessage();
        }
        catch (CloneNotSupportedException e) {
            throw new AssertionError((Object)e);
        }
        if (this.style != null) {
            cloned.style = this.style.copy();
        }
        if (this.subSpan != null) {
            cloned.subSpan = this.subSpan.copy();
        }
        if (this.annotations != null && this.annotations.length > 0) {
            cloned.annotations = new TextAnnotation[this.annotations.length];
            for (int i = 0; i < this.annotations.length; ++i) {
                if (this.annotations[i] != null) {
                    cloned.annotations[i] = this.annotations[i].copy();
                }
            }
        }
        if (this.alternative != null) {
            cloned.alternative = this.alternative.copy();
        }
        if (this.metadata != null) {
            cloned.metadata = this.metadata.copy();
        }
        if (this.replacement != null) {
            cloned.replacement = this.replacement.copy();
        }
        if (this.locale != null) {
            cloned.locale = this.locale.copy();
        }
        if (this.candidates != null && this.candidates.length > 0) {
            cloned.candidates = new Candidate[this.candidates.length];
            for (int i = 0; i < this.candidates.length; ++i) {
                if (this.candidates[i] != null) {
                    cloned.candidates[i] = this.candidates[i].copy();
                }
            }
        }
        if (this.fallback != null) {
            cloned.fallback = this.fallback.copy();
        }
        if (this.extraAnnotations != null && this.extraAnnotations.length > 0) {
            cloned.extraAnnotations = new TextAnnotation[this.extraAnnotations.length];
            for (int i = 0; i < this.extraAnnotations.length; ++i) {
                if (this.extraAnnotations[i] != null) {
                    cloned.extraAnnotations[i] = this.extraAnnotations[i].copy();
                }
            }
        }
        if (this.features != null && this.features.length > 0) {
            cloned.features = new Feature[this.features.length];
            for (int i = 0; i < this.features.length; ++i) {
                if (this.features[i] != null) {
                    cloned.features[i] = this.features[i].copy();
                }
            }
        }
        if (this.offsets != null && this.offsets.length > 0) {
            // An int array holds no nested objects, so a plain array clone is a full copy.
            cloned.offsets = this.offsets.clone();
        }
        if (this.geometry != null) {
            cloned.geometry = this.geometry.copy();
        }
        if (this.parent != null) {
            cloned.parent = this.parent.copy();
        }
        if (this.hints != null && this.hints.length > 0) {
            cloned.hints = new ExtraAnnotation[this.hints.length];
            for (int i = 0; i < this.hints.length; ++i) {
                if (this.hints[i] != null) {
                    cloned.hints[i] = this.hints[i].copy();
                }
            }
        }
        if (this.extras != null) {
            cloned.extras = this.extras.copy();
        }
        return cloned;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof KeyboardDecoderProtos$TextSpan)) {
            return false;
        }
        final KeyboardDecoderProtos$TextSpan other = (KeyboardDecoderProtos$TextSpan)o;
        if (this.source != other.source) {
            return false;
        }
        if (this.text == null) {
            if (other.text != null) {
                return false;
            }
        }
        else if (!this.text.equals(other.text)) {
            return false;
        }
        if (this.style == null) {
            if (other.style != null) {
                return false;
            }
        }
        else if (!this.style.equals(other.style)) {
            return false;
        }
        if (this.subSpan == null) {
            if (other.subSpan != null) {
                return false;
            }
        }
        else if (!this.subSpan.equals(other.subSpan)) {
            return false;
        }
        if (!ArrayUtil.arraysEqual(this.annotations, other.annotations)) {
            return false;
        }
        if (this.alternative == null) {
            if (other.alternative != null) {
                return false;
            }
        }
        else if (!this.alternative.equals(other.alternative)) {
            return false;
        }
        if (this.alternateText == null) {
            if (other.alternateText != null) {
                return false;
            }
        }
        else if (!this.alternateText.equals(other.alternateText)) {
            return false;
        }
        if (this.hasLeadingSpace != other.hasLeadingSpace) {
            return false;
        }
        if (this.hasTrailingSpace != other.hasTrailingSpace) {
            return false;
        }
        if (this.isCommitted != other.isCommitted) {
            return false;
        }
        if (this.isEmoji != other.isEmoji) {
            return false;
        }
        if (this.isPunctuation != other.isPunctuation) {
            return false;
        }
        if (this.isComposing != other.isComposing) {
            return false;
        }
        if (this.metadata == null) {
            if (other.metadata != null) {
                return false;
            }
        }
        else if (!this.metadata.equals(other.metadata)) {
            return false;
        }
        if (this.confidence != other.confidence) {
            return false;
        }
        if (this.replacement == null) {
            if (other.replacement != null) {
                return false;
            }
        }
        else if (!this.replacement.equals(other.replacement)) {
            return false;
        }
        if (this.rank != other.rank) {
            return false;
        }
        if (this.isBlank != other.isBlank) {
            return false;
        }
        if (this.locale == null) {
            if (other.locale != null) {
                return false;
            }
        }
        else if (!this.locale.equals(other.locale)) {
            return false;
        }
        if (!ArrayUtil.arraysEqual(this.candidates, other.candidates)) {
            return false;
        }
        if (this.fallback == null) {
            if (other.fallback != null) {
                return false;
            }
        }
        else if (!this.fallback.equals(other.fallback)) {
            return false;
        }
        if (this.version != other.version) {
            return false;
        }
        if (!ArrayUtil.arraysEqual(this.extraAnnotations, other.extraAnnotations)) {
            return false;
        }
        if (!ArrayUtil.arraysEqual(this.features, other.features)) {
            return false;
        }
        if (!ArrayUtil.arraysEqual(this.offsets, other.offsets)) {
            return false;
        }
        if (this.geometry == null) {
            if (other.geometry != null) {
                return false;
            }
        }
        else if (!this.geometry.equals(other.geometry)) {
            return false;
        }
        if (this.parent == null) {
            if (other.parent != null) {
                return false;
            }
        }
        else if (!this.parent.equals(other.parent)) {
            return false;
        }
        if (!ArrayUtil.arraysEqual(this.hints, other.hints)) {
            return false;
        }
        if (this.extras == null) {
            if (other.extras != null) {
                return false;
            }
        }
        else if (!this.extras.equals(other.extras)) {
            return false;
        }
        // Null unknown data and empty unknown data are treated as equal, matching how hashCode
        // gives both 0.
        if (this.unknownFieldData != null && !this.unknownFieldData.isEmpty()) {
            return this.unknownFieldData.equals(other.unknownFieldData);
        }
        return other.unknownFieldData == null || other.unknownFieldData.isEmpty();
    }
    
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + this.getClass().getName().hashCode();
        result = (31 * result + this.source);
        result = 31 * result + ((this.text == null) ? 0 : this.text.hashCode());
        result = 31 * result + ((this.style == null) ? 0 : this.style.hashCode());
        result = 31 * result + ((this.subSpan == null) ? 0 : this.subSpan.hashCode());
        result = 31 * result + ArrayUtil.arrayHash(this.annotations);
        result = 31 * result + ((this.alternative == null) ? 0 : this.alternative.hashCode());
        result = 31 * result + ((this.alternateText == null) ? 0 : this.alternateText.hashCode());
        result = 31 * result + (this.hasLeadingSpace ? 1231 : 1237);
        result = 31 * result + (this.hasTrailingSpace ? 1231 : 1237);
        result = 31 * result + (this.isCommitted ? 1231 : 1237);
        result = 31 * result + (this.isEmoji ? 1231 : 1237);
        result = 31 * result + (this.isPunctuation ? 1231 : 1237);
        result = 31 * result + (this.isComposing ? 1231 : 1237);
        result = 31 * result + ((this.metadata == null) ? 0 : this.metadata.hashCode());
        result = 31 * result + this.confidence;
        result = 31 * result + ((this.replacement == null) ? 0 : this.replacement.hashCode());
        result = 31 * result + this.rank;
        result = 31 * result + (this.isBlank ? 1231 : 1237);
        result = 31 * result + ((this.locale == null) ? 0 : this.locale.hashCode());
        result = 31 * result + ArrayUtil.arrayHash(this.candidates);
        result = 31 * result + ((this.fallback == null) ? 0 : this.fallback.hashCode());
        result = 31 * result + this.version;
        result = 31 * result + ArrayUtil.arrayHash(this.extraAnnotations);
        result = 31 * result + ArrayUtil.arrayHash(this.features);
        result = 31 * result + ArrayUtil.arrayHash(this.offsets);
        result = 31 * result + ((this.geometry == null) ? 0 : this.geometry.hashCode());
        result = 31 * result + ((this.parent == null) ? 0 : this.parent.hashCode());
        result = 31 * result + ArrayUtil.arrayHash(this.hints);
        result = 31 * result + ((this.extras == null) ? 0 : this.extras.hashCode());
        result = 31 * result + ((this.unknownFieldData != null && !this.unknownFieldData.isEmpty()) ? this.unknownFieldData.hashCode() : 0);
        return result;
    }
    
    @Override
    public void writeTo(final ProtoWriter output) throws ProtoWriteException, ProtoFault.WriteFault {
        if (this.source != 0) {
            output.writeInt32(1, this.source);
        }
        if (this.text != null && !this.text.equals("")) {
            output.writeString(2, this.text);
        }
        if (this.style != null) {
            output.writeMessage(3, this.style);
        }
        if (this.subSpan != null) {
            output.writeMessage(4, this.subSpan);
        }
        // Null slots in this array, and in the other message arrays below, are skipped on write,
        // so they vanish on decode.
        if (this.annotations != null && this.annotations.length > 0) {
            for (int i = 0; i < this.annotations.length; ++i) {
                final TextAnnotation element = this.annotations[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        if (this.hasLeadingSpace) {
            output.writeBool(6, this.hasLeadingSpace);
        }
        if (this.hasTrailingSpace) {
            output.writeBool(7, this.hasTrailingSpace);
        }
        if (this.isEmoji) {
            output.writeBool(8, this.isEmoji);
        }
        if (this.isPunctuation) {
            output.writeBool(9, this.isPunctuation);
        }
        if (this.isComposing) {
            output.writeBool(10, this.isComposing);
        }
        if (this.metadata != null) {
            output.writeMessage(11, this.metadata);
        }
        if (this.confidence != 0) {
            output.writeInt32(12, this.confidence);
        }
        if (this.replacement != null) {
            output.writeMessage(13, this.replacement);
        }
        if (this.alternative != null) {
            output.writeMessage(14, this.alternative);
        }
        if (this.rank != 0) {
            output.writeInt32(15, this.rank);
        }
        if (this.isBlank) {
            output.writeBool(16, this.isBlank);
        }
        if (this.alternateText != null && !this.alternateText.equals("")) {
            output.writeString(17, this.alternateText);
        }
        if (this.locale != null) {
            output.writeMessage(18, this.locale);
        }
        if (this.candidates != null && this.candidates.length > 0) {
            for (int i = 0; i < this.candidates.length; ++i) {
                final Candidate element2 = this.candidates[i];
                if (element2 != null) {
                    output.writeMessage(19, element2);
                }
            }
        }
        if (this.fallback != null) {
            output.writeMessage(20, this.fallback);
        }
        if (this.version != 0) {
            output.writeInt32(21, this.version);
        }
        if (this.extraAnnotations != null && this.extraAnnotations.length > 0) {
            for (int i = 0; i < this.extraAnnotations.length; ++i) {
                final TextAnnotation element3 = this.extraAnnotations[i];
                if (element3 != null) {
                    output.writeMessage(22, element3);
                }
            }
        }
        if (this.isCommitted) {
            output.writeBool(23, this.isCommitted);
        }
        if (this.features != null && this.features.length > 0) {
            for (int i = 0; i < this.features.length; ++i) {
                final Feature element4 = this.features[i];
                if (element4 != null) {
                    output.writeMessage(24, element4);
                }
            }
        }
        // offsets is written unpacked, with one tag per value, even though readFrom also accepts
        // the packed form. For example, {3, 7} goes out as tag 200, 3, tag 200, 7.
        if (this.offsets != null && this.offsets.length > 0) {
            for (int i = 0; i < this.offsets.length; ++i) {
                output.writeInt32(25, this.offsets[i]);
            }
        }
        if (this.geometry != null) {
            output.writeMessage(26, this.geometry);
        }
        if (this.parent != null) {
            output.writeMessage(27, this.parent);
        }
        if (this.hints != null && this.hints.length > 0) {
            for (int i = 0; i < this.hints.length; ++i) {
                final ExtraAnnotation element5 = this.hints[i];
                if (element5 != null) {
                    output.writeMessage(28, element5);
                }
            }
        }
        if (this.extras != null) {
            output.writeMessage(29, this.extras);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.source != 0) {
            size += ProtoWriter.computeInt32Size(1, this.source);
        }
        if (this.text != null && !this.text.equals("")) {
            size += ProtoWriter.computeStringSize(2, this.text);
        }
        if (this.style != null) {
            size += ProtoWriter.computeMessageSize(3, this.style);
        }
        if (this.subSpan != null) {
            size += ProtoWriter.computeMessageSize(4, this.subSpan);
        }
        if (this.annotations != null && this.annotations.length > 0) {
            for (int i = 0; i < this.annotations.length; ++i) {
                final TextAnnotation element = this.annotations[i];
                if (element != null) {
                    size += ProtoWriter.computeMessageSize(5, element);
                }
            }
        }
        if (this.hasLeadingSpace) {
            // A bool is one varint byte after its tag. Field 6's tag value 48 fits in one byte, so
            // this adds 2.
            size += ProtoWriter.computeTagSize(6) + 1;
        }
        if (this.hasTrailingSpace) {
            size += ProtoWriter.computeTagSize(7) + 1;
        }
        if (this.isEmoji) {
            size += ProtoWriter.computeTagSize(8) + 1;
        }
        if (this.isPunctuation) {
            size += ProtoWriter.computeTagSize(9) + 1;
        }
        if (this.isComposing) {
            size += ProtoWriter.computeTagSize(10) + 1;
        }
        if (this.metadata != null) {
            size += ProtoWriter.computeMessageSize(11, this.metadata);
        }
        if (this.confidence != 0) {
            size += ProtoWriter.computeInt32Size(12, this.confidence);
        }
        if (this.replacement != null) {
            size += ProtoWriter.computeMessageSize(13, this.replacement);
        }
        if (this.alternative != null) {
            size += ProtoWriter.computeMessageSize(14, this.alternative);
        }
        if (this.rank != 0) {
            size += ProtoWriter.computeInt32Size(15, this.rank);
        }
        if (this.isBlank) {
            // Field 16's tag value is 128, which needs two varint bytes, so this adds 3 rather
            // than 2.
            size += ProtoWriter.computeTagSize(16) + 1;
        }
        if (this.alternateText != null && !this.alternateText.equals("")) {
            size += ProtoWriter.computeStringSize(17, this.alternateText);
        }
        if (this.locale != null) {
            size += ProtoWriter.computeMessageSize(18, this.locale);
        }
        if (this.candidates != null && this.candidates.length > 0) {
            for (int i = 0; i < this.candidates.length; ++i) {
                final Candidate element2 = this.candidates[i];
                if (element2 != null) {
                    size += ProtoWriter.computeMessageSize(19, element2);
                }
            }
        }
        if (this.fallback != null) {
            size += ProtoWriter.computeMessageSize(20, this.fallback);
        }
        if (this.version != 0) {
            size += ProtoWriter.computeInt32Size(21, this.version);
        }
        if (this.extraAnnotations != null && this.extraAnnotations.length > 0) {
            for (int i = 0; i < this.extraAnnotations.length; ++i) {
                final TextAnnotation element3 = this.extraAnnotations[i];
                if (element3 != null) {
                    size += ProtoWriter.computeMessageSize(22, element3);
                }
            }
        }
        if (this.isCommitted) {
            size += ProtoWriter.computeTagSize(23) + 1;
        }
        if (this.features != null && this.features.length > 0) {
            for (int i = 0; i < this.features.length; ++i) {
                final Feature element4 = this.features[i];
                if (element4 != null) {
                    size += ProtoWriter.computeMessageSize(24, element4);
                }
            }
        }
        // Matches the unpacked loop in writeTo. Each value carries its own tag, and field 25's tag
        // value 200 takes two varint bytes, hence 2 per element on top of the value sizes. For
        // example, {3, 300} needs 1 + 2 value bytes plus 4 tag bytes, 7 in all. If writeTo
        // switches to packed output, this sum must change with it.
        if (this.offsets != null && this.offsets.length > 0) {
            int dataSize = 0;
            for (int j = 0; j < this.offsets.length; ++j) {
                dataSize += ProtoWriter.computeInt32SizeNoTag(this.offsets[j]);
            }
            size = size + dataSize + 2 * this.offsets.length;
        }
        if (this.geometry != null) {
            size += ProtoWriter.computeMessageSize(26, this.geometry);
        }
        if (this.parent != null) {
            size += ProtoWriter.computeMessageSize(27, this.parent);
        }
        if (this.hints != null && this.hints.length > 0) {
            for (int i = 0; i < this.hints.length; ++i) {
                final ExtraAnnotation element5 = this.hints[i];
                if (element5 != null) {
                    size += ProtoWriter.computeMessageSize(28, element5);
                }
            }
        }
        if (this.extras != null) {
            size += ProtoWriter.computeMessageSize(29, this.extras);
        }
        return size;
    }
    
    /**
     * Reads tags until tag 0. A tag is the field number times 8 plus the wire type; for example,
     * 42 is field 5 length-delimited and 168 is field 21 as a varint. Scalars and strings are
     * overwritten, single messages are merged into, and repeated fields are appended to, so
     * calling it on a filled span merges rather than resets.
     */
    private KeyboardDecoderProtos$TextSpan readFrom(final ProtoReader input) {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                // A tag not listed here goes to the unknown-field store. If storeUnknownField
                // returns false, control falls through into case 0 and the method returns.
                default: {
                    if (super.storeUnknownField(input, tag)) {
                        continue;
                    }
                }
                case 0: {
                    return this;
                }
                // validateSource throws for values outside 0 to 16. The reader then rewinds to
                // just after the tag so the whole varint is re-read into the unknown store, and
                // source keeps its earlier value.
                case 8: {
                    final int position = input.getPosition();
                    try {
                        this.source = validateSource(input.readVarint32());
                        continue;
                    }
                    catch (IllegalArgumentException e) {
                        // unknown enum value: keep it as an unknown field
                        input.rewindToPosition(position);
                        this.storeUnknownField(input, tag);
                        continue;
                    }
                }
                // A later occurrence of field 2 replaces the earlier text.
                case 18: {
                    this.text = input.readString();
                    continue;
                }
                // An existing style is merged into, not replaced, and every other single-message
                // field below follows the same rule.
                case 26: {
                    if (this.style == null) {
                        this.style = new Style();
                    }
                    input.readMessage(this.style);
                    continue;
                }
                // subSpan has this same type, so input.readMessage decodes a whole nested span
                // into it.
                case 34: {
                    if (this.subSpan == null) {
                        this.subSpan = new KeyboardDecoderProtos$TextSpan();
                    }
                    input.readMessage(this.subSpan);
                    continue;
                }
                // countRepeated's result is taken as the number of back-to-back field-5 entries.
                // The new array is the old length plus that count, with old entries copied first.
                // The loop reads a message and then consumes the next entry's tag, stopping one
                // short so the final read does not swallow the tag that follows. For example, with
                // 1 held and 2 incoming, the array has length 3, the loop fills slot 1, and the
                // last read fills slot 2.
                case 42: {
                    final int arrayLength = RepeatedFields.countRepeated(input, 42);
                    int i = (this.annotations == null) ? 0 : this.annotations.length;
                    final TextAnnotation[] newArray = new TextAnnotation[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(this.annotations, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new TextAnnotation();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TextAnnotation();
                    input.readMessage(newArray[i]);
                    this.annotations = newArray;
                    continue;
                }
                case 48: {
                    this.hasLeadingSpace = input.readBool();
                    continue;
                }
                case 56: {
                    this.hasTrailingSpace = input.readBool();
                    continue;
                }
                case 64: {
                    this.isEmoji = input.readBool();
                    continue;
                }
                case 72: {
                    this.isPunctuation = input.readBool();
                    continue;
                }
                case 80: {
                    this.isComposing = input.readBool();
                    continue;
                }
                case 90: {
                    if (this.metadata == null) {
                        this.metadata = new Metadata();
                    }
                    input.readMessage(this.metadata);
                    continue;
                }
                // Tag 96 is field 12 as a varint.
                case 96: {
                    this.confidence = input.readVarint32();
                    continue;
                }
                // Tag 106 is field 13 length-delimited, decoded into another span of this type.
                case 106: {
                    if (this.replacement == null) {
                        this.replacement = new KeyboardDecoderProtos$TextSpan();
                    }
                    input.readMessage(this.replacement);
                    continue;
                }
                case 114: {
                    if (this.alternative == null) {
                        this.alternative = new TextAnnotation();
                    }
                    input.readMessage(this.alternative);
                    continue;
                }
                case 120: {
                    this.rank = input.readVarint32();
                    continue;
                }
                case 128: {
                    this.isBlank = input.readBool();
                    continue;
                }
                // Tag 138 is field 17 length-delimited, read as a string.
                case 138: {
                    this.alternateText = input.readString();
                    continue;
                }
                case 146: {
                    if (this.locale == null) {
                        this.locale = new LocaleInfo();
                    }
                    input.readMessage(this.locale);
                    continue;
                }
                // Same append pattern as annotations, for field 19.
                case 154: {
                    final int arrayLength = RepeatedFields.countRepeated(input, 154);
                    int i = (this.candidates == null) ? 0 : this.candidates.length;
                    final Candidate[] newArray = new Candidate[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(this.candidates, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new Candidate();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new Candidate();
                    input.readMessage(newArray[i]);
                    this.candidates = newArray;
                    continue;
                }
                case 162: {
                    if (this.fallback == null) {
                        this.fallback = new TextAnnotation();
                    }
                    input.readMessage(this.fallback);
                    continue;
                }
                case 168: {
                    this.version = input.readVarint32();
                    continue;
                }
                // Same append pattern for field 22, kept apart from annotations even though the
                // element type is the same.
                case 178: {
                    final int arrayLength = RepeatedFields.countRepeated(input, 178);
                    int i = (this.extraAnnotations == null) ? 0 : this.extraAnnotations.length;
                    final TextAnnotation[] newArray = new TextAnnotation[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(this.extraAnnotations, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new TextAnnotation();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TextAnnotation();
                    input.readMessage(newArray[i]);
                    this.extraAnnotations = newArray;
                    continue;
                }
                case 184: {
                    this.isCommitted = input.readBool();
                    continue;
                }
                // Same append pattern for field 24.
                case 194: {
                    final int arrayLength = RepeatedFields.countRepeated(input, 194);
                    int i = (this.features == null) ? 0 : this.features.length;
                    final Feature[] newArray = new Feature[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(this.features, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new Feature();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new Feature();
                    input.readMessage(newArray[i]);
                    this.features = newArray;
                    continue;
                }
                // Tag 200 is field 25 sent unpacked. It uses the same append pattern as the
                // message arrays, but reads a bare varint per entry.
                case 200: {
                    final int arrayLength = RepeatedFields.countRepeated(input, 200);
                    int i = (this.offsets == null) ? 0 : this.offsets.length;
                    final int[] newArray = new int[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(this.offsets, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = input.readVarint32();
                        input.readTag();
                    }
                    newArray[i] = input.readVarint32();
                    this.offsets = newArray;
                    continue;
                }
                // Tag 202 is field 25 with wire type 2. The length prefix is pushed as a limit so
                // the counting loop stops at the end of this block. The values found are appended
                // after any offsets already held, so packed and unpacked entries for the same
                // field accumulate in arrival order.
                case 202: {
                    // packed offsets: count the values first, then read them
                    final int limit = input.pushLimit(input.readVarint32());
                    final int position = input.getPosition();
                    int count = 0;
                    // Counting first lets the array be sized exactly. For example, 2 offsets held
                    // plus a block of 3 varints gives a new array of length 5, with slots 2 to 4
                    // filled below.
                    while (input.getBytesUntilLimit() > 0) {
                        input.readVarint32();
                        ++count;
                    }
                    // Returns to the block's first value so the values counted above can be read
                    // again into the array.
                    input.rewindToPosition(position);
                    int i = (this.offsets == null) ? 0 : this.offsets.length;
                    final int[] newArray = new int[count + i];
                    if (i != 0) {
                        System.arraycopy(this.offsets, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; ++i) {
                        newArray[i] = input.readVarint32();
                    }
                    this.offsets = newArray;
                    // Restores the enclosing limit, so the bytes after this block are read as
                    // ordinary tags again.
                    input.popLimit(limit);
                    continue;
                }
                case 210: {
                    if (this.geometry == null) {
                        this.geometry = new Geometry();
                    }
                    input.readMessage(this.geometry);
                    continue;
                }
                // parent has this same type and is merged into when present.
                case 218: {
                    if (this.parent == null) {
                        this.parent = new KeyboardDecoderProtos$TextSpan();
                    }
                    input.readMessage(this.parent);
                    continue;
                }
                // Same append pattern for field 28.
                case 226: {
                    final int arrayLength = RepeatedFields.countRepeated(input, 226);
                    int i = (this.hints == null) ? 0 : this.hints.length;
                    final ExtraAnnotation[] newArray = new ExtraAnnotation[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(this.hints, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; ++i) {
                        newArray[i] = new ExtraAnnotation();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ExtraAnnotation();
                    input.readMessage(newArray[i]);
                    this.hints = newArray;
                    continue;
                }
                // Tag 234 is field 29 length-delimited.
                case 234: {
                    if (this.extras == null) {
                        this.extras = new Extras();
                    }
                    input.readMessage(this.extras);
                    continue;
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
    
    /**
     * Numbers for the source field. They fill 0 to 16 without gaps, which is exactly the range
     * validateSource accepts, so a new constant above 16 also needs that check widened before
     * readFrom will keep it.
     */
    public interface Source
    {
        public static final int UNKNOWN = 0;
        public static final int TAP = 1;
        public static final int GESTURE = 2;
        public static final int SUGGESTION = 3;
        public static final int PREDICTION = 4;
        public static final int AUTO_CORRECTION = 5;
        public static final int AUTO_GENERATED = 6;
        public static final int USER_EDIT = 7;
        public static final int REVERT = 8;
        public static final int DOUBLE_SPACE_TO_PERIOD = 9;
        public static final int PUNCTUATION_SUGGESTION = 10;
        public static final int EMOJI_SUGGESTION = 11;
        public static final int COMBINATION_RULE = 12;
        public static final int RECAPITALIZATION = 13;
        public static final int VOICE_IME = 14;
        public static final int PARTIAL_SELECTION = 15;
        public static final int AUTOSPACE_AFTER_PUNCTUATION = 16;
    }
}
