/*
 * Encodes, decodes and copies a style sheet message made of two repeated message lists: StyleRule
 * entries in field 1 and StyleSheetEntry entries in field 2. writeTo and computeSerializedSize
 * both skip null slots, so a sheet with null gaps is serialized as if compacted. mergeFrom reads
 * runs of either field, appending to the existing lists, and hands other tags to the base class.
 * copy deep-copies every non-null element of both lists.
 */
package com.google.android.apps.inputmethod.libs.theme.proto.nano;

import unnamed.EncodingException;
import unnamed.ExtendableProtoMessage;
import unnamed.ProtoMessage;
import unnamed.ProtoReader;
import unnamed.ProtoWireFormat;
import unnamed.ProtoWriter;
import unnamed.StyleSheetEntry;

public final class StyleSheetProto$StyleSheet extends ExtendableProtoMessage<StyleSheetProto$StyleSheet> implements Cloneable {
    /**
     * Both lists start as shared empty arrays; merging replaces them with new arrays rather than
     * filling them.
     */
    public StyleSheetProto$StyleRule[] rules = StyleSheetProto$StyleRule.getSharedRules();
    public StyleSheetEntry[] entries = StyleSheetEntry.getSharedEntries();

    public StyleSheetProto$StyleSheet() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final StyleSheetProto$StyleSheet copy() {
        try {
            StyleSheetProto$StyleSheet copy = super.copy();
            // Each element is copied so the copy owns its rules and entries; null slots stay null
            // and the array length is kept.
            if (this.rules != null && this.rules.length > 0) {
                copy.rules = new StyleSheetProto$StyleRule[this.rules.length];
                for (int i = 0; i < this.rules.length; i++) {
                    if (this.rules[i] != null) {
                        copy.rules[i] = this.rules[i].copy();
                    }
                }
            }
            if (this.entries != null && this.entries.length > 0) {
                copy.entries = new StyleSheetEntry[this.entries.length];
                for (int i2 = 0; i2 < this.entries.length; i2++) {
                    if (this.entries[i2] != null) {
                        copy.entries[i2] = this.entries[i2].copy();
                    }
                }
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(ProtoWriter output) throws EncodingException {
        // Writes one length-delimited field-1 entry per non-null rule, then the field-2 entries,
        // then the base class's part.
        if (this.rules != null && this.rules.length > 0) {
            for (int i = 0; i < this.rules.length; i++) {
                StyleSheetProto$StyleRule rule = this.rules[i];
                if (rule != null) {
                    output.writeMessage(1, rule);
                }
            }
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i2 = 0; i2 < this.entries.length; i2++) {
                StyleSheetEntry entry = this.entries[i2];
                if (entry != null) {
                    output.writeMessage(2, entry);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Sums computeMessageSize for exactly the elements that writeTo emits.
        int dataSize = super.computeSerializedSize();
        if (this.rules != null && this.rules.length > 0) {
            for (int i = 0; i < this.rules.length; i++) {
                StyleSheetProto$StyleRule rule = this.rules[i];
                if (rule != null) {
                    dataSize += ProtoWriter.computeMessageSize(1, rule);
                }
            }
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i2 = 0; i2 < this.entries.length; i2++) {
                StyleSheetEntry entry = this.entries[i2];
                if (entry != null) {
                    dataSize += ProtoWriter.computeMessageSize(2, entry);
                }
            }
        }
        return dataSize;
    }

    @Override
    public final ProtoMessage mergeFrom(ProtoReader input) {
        while (true) {
            // Tag 10 is field 1 (rules) and 18 is field 2 (entries), both length-delimited; 0 ends
            // the input.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    // count is the run of back-to-back tag-10 entries. Every entry but the last is
                    // followed by a readTag that consumes the next identical tag, and the last is
                    // not, so the outer readTag reads the next field. Example: 2 existing rules
                    // and count 3 give 5 slots, filling indices 2 and 3 in the loop and 4 after
                    // it.
                    int count = ProtoWireFormat.getRepeatedFieldArrayLength(input, 10);
                    int index = this.rules == null ? 0 : this.rules.length;
                    StyleSheetProto$StyleRule[] newRules = new StyleSheetProto$StyleRule[index + count];
                    if (index != 0) {
                        System.arraycopy(this.rules, 0, newRules, 0, index);
                    }
                    while (index < newRules.length - 1) {
                        newRules[index] = new StyleSheetProto$StyleRule();
                        input.readMessage(newRules[index]);
                        input.readTag();
                        index++;
                    }
                    newRules[index] = new StyleSheetProto$StyleRule();
                    input.readMessage(newRules[index]);
                    this.rules = newRules;
                } else if (tag == 18) {
                    // The same append scheme is used for StyleSheetEntry messages under tag 18.
                    int count = ProtoWireFormat.getRepeatedFieldArrayLength(input, 18);
                    int index = this.entries == null ? 0 : this.entries.length;
                    StyleSheetEntry[] newEntries = new StyleSheetEntry[index + count];
                    if (index != 0) {
                        System.arraycopy(this.entries, 0, newEntries, 0, index);
                    }
                    while (index < newEntries.length - 1) {
                        newEntries[index] = new StyleSheetEntry();
                        input.readMessage(newEntries[index]);
                        input.readTag();
                        index++;
                    }
                    newEntries[index] = new StyleSheetEntry();
                    input.readMessage(newEntries[index]);
                    this.entries = newEntries;
                } else if (!super.storeUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    @Override
    public final Object clone() {
        return copy();
    }
}
