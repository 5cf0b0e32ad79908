/*
 * Holds a fixed set of optional settings as a lite protocol buffer message. There are twenty-one
 * singular bool, int32, double and enum fields, each with a presence bit in bitField0_, plus one
 * repeated int32 list. dynamicMethod parses tagged values from a CodedInputStream: it sets each
 * field and its bit, and routes unrecognized fields and enum numbers into unknownFields. writeTo
 * and getSerializedSize walk the same bits in field-number order to emit or measure the wire form.
 * The static block builds and freezes DEFAULT_INSTANCE, which the Builder and the parser start
 * from. Getters return stored values without checking presence, so the has methods are what tell
 * an unset field from one set to its zero value.
 */
package com.google.android.apps.inputmethod.libs.delight5.icing;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import unnamed.AlphaNumericFilterMap;
import unnamed.LetterCaseAlgorithmMap;
import unnamed.CodedInputStream;
import unnamed.CodedOutputStream;
import unnamed.DefaultInstanceBasedParser;
import unnamed.EnumLite;
import unnamed.ExtensionRegistryLite;
import unnamed.GeneratedBuilder;
import unnamed.GeneratedMessageLite;
import unnamed.IntArrayList;
import unnamed.IntList;
import unnamed.InvalidProtocolBufferException;
import unnamed.MergeFromVisitor;
import unnamed.ProtoMap;
import unnamed.UnknownFieldSetLite;
import unnamed.UninitializedMessageException;
import unnamed.Visitor;

public final class IcingLmParamsProto$IcingLmParams extends GeneratedMessageLite<IcingLmParamsProto$IcingLmParams, IcingLmParamsProto$IcingLmParams.Builder> implements IcingLmParamsProto$IcingLmParamsOrBuilder {
    /**
     * Built once in the static block with every presence bit clear and an empty, frozen codepoint
     * list; the Builder constructor and the lazily made parser both start from it.
     */
    public static final IcingLmParamsProto$IcingLmParams DEFAULT_INSTANCE;
    /**
     * Created lazily by dynamicMethod under a lock on the class. It is volatile so that a thread
     * seeing it non-null outside the lock also sees a fully built parser.
     */
    public static volatile ProtoMap PARSER;
    /**
     * Raw enum number for field 15. Parsing stores only numbers that AlphaNumericFilter.forNumber
     * recognizes, and getAlphaNumericFilter maps anything else to NO_FILTER.
     */
    public int alphaNumericFilter_;
    public boolean enabled_;
    public int ngramTtlInSeconds_;
    /**
     * One presence bit per singular field, from 1 << 0 for enabled up to 1 << 20 for
     * letterCaseAlgorithm. Bits follow the order of the has methods, not field numbers, so
     * trimWhitespace (field 21) owns 512 and excludeInVocabAllCaps (field 22) owns 524288. A new
     * field needs an unused bit, checked the same way in its has method, writeTo,
     * getSerializedSize, the merge and the parser.
     */
    public int bitField0_;
    public double minLanguageScore_;
    public int minWordLength_;
    public boolean wordsMustStartWithLetterOrDigit_;
    public int maxNgramCount_;
    public int maxContentAgeInSeconds_;
    public boolean excludeInVocabAllCaps_;
    public boolean stripUrls_;
    public boolean addSentenceBoundaryTokens_;
    public int maxContentLength_;
    public boolean ingestData_;
    public boolean stripEmailAddresses_;
    public boolean stripHtmlTags_;
    public int maxNgramOrder_;
    /**
     * Raw enum number for field 19, stored and defaulted the same way as alphaNumericFilter_.
     */
    public int letterCaseAlgorithm_;
    public boolean stripPhoneNumbers_;
    public int maxWordLength_;
    public boolean oovOnly_;
    public boolean trimWhitespace_;
    /**
     * Repeated field 20, which has no presence bit, so an empty list means unset. It starts as the
     * shared IntArrayList.EMPTY_LIST, so parsing swaps in a modifiable copy before its first add,
     * and freezing makes it immutable again.
     */
    public IntList nonLetterCodepoints_;

    /**
     * Allowed values of field 15; getNumber is the number that goes on the wire.
     */
    public enum AlphaNumericFilter implements EnumLite {
        NO_FILTER(0),
        FILTER_PURE_NUMBERS(1),
        FILTER_WORDS_WITH_DIGITS(2);

        public static final int FILTER_PURE_NUMBERS_VALUE = 1;
        public static final int FILTER_WORDS_WITH_DIGITS_VALUE = 2;
        public static final int NO_FILTER_VALUE = 0;
        public static final ProtoMap internalValueMap = new AlphaNumericFilterMap();
        public final int value;

        public final int getNumber() {
            return this.value;
        }

        /**
         * Returns null for any number other than 0, 1 or 2. The parser uses that null to send the
         * value to unknownFields, and the getter uses it to fall back to NO_FILTER.
         */
        public static AlphaNumericFilter forNumber(int value) {
            switch (value) {
                case 0:
                    return NO_FILTER;
                case 1:
                    return FILTER_PURE_NUMBERS;
                case 2:
                    return FILTER_WORDS_WITH_DIGITS;
                default:
                    return null;
            }
        }

        public static ProtoMap internalGetValueMap() {
            return internalValueMap;
        }

        private AlphaNumericFilter(int value) {
            this.value = value;
        }
    }

    /**
     * Read-through view over the message held in this.instance. Every method here casts that
     * instance and forwards, so it reports exactly what the wrapped message would.
     */
    public static final class Builder extends GeneratedBuilder<IcingLmParamsProto$IcingLmParams, Builder> implements IcingLmParamsProto$IcingLmParamsOrBuilder {
        Builder() {
            // The base class is handed DEFAULT_INSTANCE. Until the wrapped instance changes, every
            // has method returns false and every getter returns its zero value or first enum
            // constant.
            super(IcingLmParamsProto$IcingLmParams.DEFAULT_INSTANCE);
        }

        public final boolean hasEnabled() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).hasEnabled();
        }

        public final boolean getEnabled() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getEnabled();
        }

        public final boolean hasIngestData() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).hasIngestData();
        }

        public final boolean getIngestData() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getIngestData();
        }

        public final boolean hasMaxContentAgeInSeconds() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).hasMaxContentAgeInSeconds();
        }

        public final int getMaxContentAgeInSeconds() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getMaxContentAgeInSeconds();
        }

        public final boolean hasMaxContentLength() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).hasMaxContentLength();
        }

        public final int getMaxContentLength() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getMaxContentLength();
        }

        public final boolean hasMinLanguageScore() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).hasMinLanguageScore();
        }

        public final double getMinLanguageScore() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getMinLanguageScore();
        }

        public final boolean hasNgramTtlInSeconds() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).hasNgramTtlInSeconds();
        }

        public final int getNgramTtlInSeconds() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getNgramTtlInSeconds();
        }

        public final boolean hasMaxNgramOrder() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).hasMaxNgramOrder();
        }

        public final int getMaxNgramOrder() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getMaxNgramOrder();
        }

        public final boolean hasMaxNgramCount() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).hasMaxNgramCount();
        }

        public final int getMaxNgramCount() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getMaxNgramCount();
        }

        public final boolean hasAddSentenceBoundaryTokens() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).hasAddSentenceBoundaryTokens();
        }

        public final boolean getAddSentenceBoundaryTokens() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getAddSentenceBoundaryTokens();
        }

        public final boolean hasTrimWhitespace() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).hasTrimWhitespace();
        }

        public final boolean getTrimWhitespace() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getTrimWhitespace();
        }

        public final boolean hasStripHtmlTags() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).hasStripHtmlTags();
        }

        public final boolean getStripHtmlTags() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getStripHtmlTags();
        }

        public final boolean hasStripEmailAddresses() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).hasStripEmailAddresses();
        }

        public final boolean getStripEmailAddresses() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getStripEmailAddresses();
        }

        public final boolean hasStripPhoneNumbers() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).hasStripPhoneNumbers();
        }

        public final boolean getStripPhoneNumbers() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getStripPhoneNumbers();
        }

        public final boolean hasStripUrls() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).hasStripUrls();
        }

        public final boolean getStripUrls() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getStripUrls();
        }

        public final boolean hasWordsMustStartWithLetterOrDigit() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).hasWordsMustStartWithLetterOrDigit();
        }

        public final boolean getWordsMustStartWithLetterOrDigit() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getWordsMustStartWithLetterOrDigit();
        }

        public final boolean hasAlphaNumericFilter() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).hasAlphaNumericFilter();
        }

        public final AlphaNumericFilter getAlphaNumericFilter() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getAlphaNumericFilter();
        }

        public final boolean hasMinWordLength() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).hasMinWordLength();
        }

        public final int getMinWordLength() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getMinWordLength();
        }

        public final boolean hasMaxWordLength() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).hasMaxWordLength();
        }

        public final int getMaxWordLength() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getMaxWordLength();
        }

        public final boolean hasOovOnly() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).hasOovOnly();
        }

        public final boolean getOovOnly() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getOovOnly();
        }

        public final boolean hasExcludeInVocabAllCaps() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).hasExcludeInVocabAllCaps();
        }

        public final boolean getExcludeInVocabAllCaps() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getExcludeInVocabAllCaps();
        }

        public final boolean hasLetterCaseAlgorithm() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).hasLetterCaseAlgorithm();
        }

        public final LetterCaseAlgorithm getLetterCaseAlgorithm() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getLetterCaseAlgorithm();
        }

        public final List<Integer> getNonLetterCodepointsList() {
            // Wraps the message's own list in an unmodifiable view so builder callers can't add to
            // it. The message getter, by contrast, returns its internal list directly.
            return Collections.unmodifiableList(((IcingLmParamsProto$IcingLmParams) this.instance).getNonLetterCodepointsList());
        }

        public final int getNonLetterCodepointsCount() {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getNonLetterCodepointsCount();
        }

        public final int getNonLetterCodepoints(int index) {
            return ((IcingLmParamsProto$IcingLmParams) this.instance).getNonLetterCodepoints(index);
        }
    }

    /**
     * Allowed values of field 19; unknown numbers are parsed and defaulted the same way as
     * AlphaNumericFilter.
     */
    public enum LetterCaseAlgorithm implements EnumLite {
        NO_ALGORITHM(0),
        ALWAYS_LOWER_CASE(1),
        LOWER_CASE_FOR_START_OF_SENTENCE_NON_OOV(2);

        public static final int ALWAYS_LOWER_CASE_VALUE = 1;
        public static final int LOWER_CASE_FOR_START_OF_SENTENCE_NON_OOV_VALUE = 2;
        public static final int NO_ALGORITHM_VALUE = 0;
        public static final ProtoMap internalValueMap = new LetterCaseAlgorithmMap();
        public final int value;

        public final int getNumber() {
            return this.value;
        }

        /**
         * Null for anything outside 0 to 2, which callers treat as an unrecognized value.
         */
        public static LetterCaseAlgorithm forNumber(int value) {
            switch (value) {
                case 0:
                    return NO_ALGORITHM;
                case 1:
                    return ALWAYS_LOWER_CASE;
                case 2:
                    return LOWER_CASE_FOR_START_OF_SENTENCE_NON_OOV;
                default:
                    return null;
            }
        }

        public static ProtoMap internalGetValueMap() {
            return internalValueMap;
        }

        private LetterCaseAlgorithm(int value) {
            this.value = value;
        }
    }

    /**
     * Instances are created only by dynamicMethod case 4 and the static block. Scalars start at
     * their Java defaults with no bits set, and the list starts as the shared empty list rather
     * than a new allocation.
     */
    private IcingLmParamsProto$IcingLmParams() {
        this.nonLetterCodepoints_ = IntArrayList.EMPTY_LIST;
    }

    public final boolean hasEnabled() {
        // Each has method tests one bit. For example, with bitField0_ = 5 (1 | 4), hasEnabled and
        // hasMaxContentAgeInSeconds are true and hasIngestData is false.
        return (this.bitField0_ & 1) == 1;
    }

    public final boolean getEnabled() {
        // Returns the stored value whether or not its bit is set, so an unset field reads as
        // false, 0 or 0.0 like the other scalar getters.
        return this.enabled_;
    }

    public final boolean hasIngestData() {
        return (this.bitField0_ & 2) == 2;
    }

    public final boolean getIngestData() {
        return this.ingestData_;
    }

    public final boolean hasMaxContentAgeInSeconds() {
        return (this.bitField0_ & 4) == 4;
    }

    public final int getMaxContentAgeInSeconds() {
        return this.maxContentAgeInSeconds_;
    }

    public final boolean hasMaxContentLength() {
        return (this.bitField0_ & 8) == 8;
    }

    public final int getMaxContentLength() {
        return this.maxContentLength_;
    }

    public final boolean hasMinLanguageScore() {
        return (this.bitField0_ & 16) == 16;
    }

    public final double getMinLanguageScore() {
        // Field 5 travels as a fixed eight-byte double, which is why its parse tag is 41 (wire
        // type 1) rather than a multiple of 8.
        return this.minLanguageScore_;
    }

    public final boolean hasNgramTtlInSeconds() {
        return (this.bitField0_ & 32) == 32;
    }

    public final int getNgramTtlInSeconds() {
        return this.ngramTtlInSeconds_;
    }

    public final boolean hasMaxNgramOrder() {
        return (this.bitField0_ & 64) == 64;
    }

    public final int getMaxNgramOrder() {
        return this.maxNgramOrder_;
    }

    public final boolean hasMaxNgramCount() {
        return (this.bitField0_ & 128) == 128;
    }

    public final int getMaxNgramCount() {
        return this.maxNgramCount_;
    }

    public final boolean hasAddSentenceBoundaryTokens() {
        return (this.bitField0_ & 256) == 256;
    }

    public final boolean getAddSentenceBoundaryTokens() {
        return this.addSentenceBoundaryTokens_;
    }

    public final boolean hasTrimWhitespace() {
        return (this.bitField0_ & 512) == 512;
    }

    public final boolean getTrimWhitespace() {
        return this.trimWhitespace_;
    }

    public final boolean hasStripHtmlTags() {
        return (this.bitField0_ & 1024) == 1024;
    }

    public final boolean getStripHtmlTags() {
        return this.stripHtmlTags_;
    }

    public final boolean hasStripEmailAddresses() {
        return (this.bitField0_ & 2048) == 2048;
    }

    public final boolean getStripEmailAddresses() {
        return this.stripEmailAddresses_;
    }

    public final boolean hasStripPhoneNumbers() {
        return (this.bitField0_ & 4096) == 4096;
    }

    public final boolean getStripPhoneNumbers() {
        return this.stripPhoneNumbers_;
    }

    public final boolean hasStripUrls() {
        return (this.bitField0_ & 8192) == 8192;
    }

    public final boolean getStripUrls() {
        return this.stripUrls_;
    }

    public final boolean hasWordsMustStartWithLetterOrDigit() {
        return (this.bitField0_ & 16384) == 16384;
    }

    public final boolean getWordsMustStartWithLetterOrDigit() {
        return this.wordsMustStartWithLetterOrDigit_;
    }

    public final boolean hasAlphaNumericFilter() {
        return (this.bitField0_ & 32768) == 32768;
    }

    public final AlphaNumericFilter getAlphaNumericFilter() {
        // Example: alphaNumericFilter_ = 2 gives FILTER_WORDS_WITH_DIGITS. A value of 9 gets null
        // from forNumber and so returns NO_FILTER, the same result an unset field gives.
        AlphaNumericFilter result = AlphaNumericFilter.forNumber(this.alphaNumericFilter_);
        return result == null ? AlphaNumericFilter.NO_FILTER : result;
    }

    public final boolean hasMinWordLength() {
        return (this.bitField0_ & 65536) == 65536;
    }

    public final int getMinWordLength() {
        return this.minWordLength_;
    }

    public final boolean hasMaxWordLength() {
        return (this.bitField0_ & 131072) == 131072;
    }

    public final int getMaxWordLength() {
        return this.maxWordLength_;
    }

    public final boolean hasOovOnly() {
        return (this.bitField0_ & 262144) == 262144;
    }

    public final boolean getOovOnly() {
        return this.oovOnly_;
    }

    public final boolean hasExcludeInVocabAllCaps() {
        return (this.bitField0_ & 524288) == 524288;
    }

    public final boolean getExcludeInVocabAllCaps() {
        return this.excludeInVocabAllCaps_;
    }

    public final boolean hasLetterCaseAlgorithm() {
        return (this.bitField0_ & 1048576) == 1048576;
    }

    public final LetterCaseAlgorithm getLetterCaseAlgorithm() {
        // Unlisted numbers fall back to NO_ALGORITHM, which is also what an unset field reads as.
        LetterCaseAlgorithm result = LetterCaseAlgorithm.forNumber(this.letterCaseAlgorithm_);
        return result == null ? LetterCaseAlgorithm.NO_ALGORITHM : result;
    }

    public final List<Integer> getNonLetterCodepointsList() {
        // Returns the internal list itself: immutable once frozen, but while parsing into this
        // instance it is the very list being appended to.
        return this.nonLetterCodepoints_;
    }

    public final int getNonLetterCodepointsCount() {
        return this.nonLetterCodepoints_.size();
    }

    public final int getNonLetterCodepoints(int index) {
        // The index must lie between 0 and getNonLetterCodepointsCount() - 1.
        return this.nonLetterCodepoints_.getInt(index);
    }

    /**
     * Writes each present field under its field number in ascending order from 1 to 22, then
     * appends unknownFields. Values the parser didn't recognize therefore go back out after the
     * known ones.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws CodedOutputStream.OutOfSpaceException, UninitializedMessageException {
        if ((this.bitField0_ & 1) == 1) {
            output.writeBool(1, this.enabled_);
        }
        if ((this.bitField0_ & 2) == 2) {
            output.writeBool(2, this.ingestData_);
        }
        if ((this.bitField0_ & 4) == 4) {
            output.writeInt32(3, this.maxContentAgeInSeconds_);
        }
        if ((this.bitField0_ & 8) == 8) {
            output.writeInt32(4, this.maxContentLength_);
        }
        if ((this.bitField0_ & 16) == 16) {
            output.writeDouble(5, this.minLanguageScore_);
        }
        if ((this.bitField0_ & 32) == 32) {
            output.writeInt32(6, this.ngramTtlInSeconds_);
        }
        if ((this.bitField0_ & 64) == 64) {
            output.writeInt32(7, this.maxNgramOrder_);
        }
        if ((this.bitField0_ & 128) == 128) {
            output.writeInt32(8, this.maxNgramCount_);
        }
        if ((this.bitField0_ & 256) == 256) {
            output.writeBool(9, this.addSentenceBoundaryTokens_);
        }
        if ((this.bitField0_ & 1024) == 1024) {
            output.writeBool(10, this.stripHtmlTags_);
        }
        if ((this.bitField0_ & 2048) == 2048) {
            output.writeBool(11, this.stripEmailAddresses_);
        }
        if ((this.bitField0_ & 4096) == 4096) {
            output.writeBool(12, this.stripPhoneNumbers_);
        }
        if ((this.bitField0_ & 8192) == 8192) {
            output.writeBool(13, this.stripUrls_);
        }
        if ((this.bitField0_ & 16384) == 16384) {
            output.writeBool(14, this.wordsMustStartWithLetterOrDigit_);
        }
        if ((this.bitField0_ & 32768) == 32768) {
            // The enum is written as a plain int32 varint of its raw number, the same encoding
            // getSerializedSize measures with computeEnumSize.
            output.writeInt32(15, this.alphaNumericFilter_);
        }
        if ((this.bitField0_ & 65536) == 65536) {
            output.writeInt32(16, this.minWordLength_);
        }
        if ((this.bitField0_ & 131072) == 131072) {
            output.writeInt32(17, this.maxWordLength_);
        }
        if ((this.bitField0_ & 262144) == 262144) {
            output.writeBool(18, this.oovOnly_);
        }
        if ((this.bitField0_ & 1048576) == 1048576) {
            output.writeInt32(19, this.letterCaseAlgorithm_);
        }
        // Field 20 goes out unpacked, one tag per element, and an empty list writes nothing.
        // Parsing accepts both this form (tag 160) and a packed run (tag 162).
        for (int i = 0; i < this.nonLetterCodepoints_.size(); i++) {
            output.writeInt32(20, this.nonLetterCodepoints_.getInt(i));
        }
        // trimWhitespace is field 21, so it comes after the codepoints even though its bit, 512,
        // is lower than stripHtmlTags's bit.
        if ((this.bitField0_ & 512) == 512) {
            output.writeBool(21, this.trimWhitespace_);
        }
        if ((this.bitField0_ & 524288) == 524288) {
            output.writeBool(22, this.excludeInVocabAllCaps_);
        }
        this.unknownFields.writeTo(output);
    }

    /**
     * Caches its result in memoizedSerializedSize, where -1 means not yet computed. A cached value
     * is returned without recomputing, so it matches the fields only if they don't change after
     * the first call.
     */
    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField0_ & 1) == 1) {
            // computeBoolSize takes only the field number because a bool's payload is always one
            // byte. Adding to 0 here gives the same result as the += used for later fields, since
            // this is the first one.
            size = 0 + CodedOutputStream.computeBoolSize(1);
        }
        if ((this.bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeBoolSize(2);
        }
        if ((this.bitField0_ & 4) == 4) {
            size += CodedOutputStream.computeInt32Size(3, this.maxContentAgeInSeconds_);
        }
        if ((this.bitField0_ & 8) == 8) {
            size += CodedOutputStream.computeInt32Size(4, this.maxContentLength_);
        }
        if ((this.bitField0_ & 16) == 16) {
            // Doubles are always eight bytes, so only the field number is needed.
            size += CodedOutputStream.computeDoubleSize(5);
        }
        if ((this.bitField0_ & 32) == 32) {
            size += CodedOutputStream.computeInt32Size(6, this.ngramTtlInSeconds_);
        }
        if ((this.bitField0_ & 64) == 64) {
            size += CodedOutputStream.computeInt32Size(7, this.maxNgramOrder_);
        }
        if ((this.bitField0_ & 128) == 128) {
            size += CodedOutputStream.computeInt32Size(8, this.maxNgramCount_);
        }
        if ((this.bitField0_ & 256) == 256) {
            size += CodedOutputStream.computeBoolSize(9);
        }
        if ((this.bitField0_ & 1024) == 1024) {
            size += CodedOutputStream.computeBoolSize(10);
        }
        if ((this.bitField0_ & 2048) == 2048) {
            size += CodedOutputStream.computeBoolSize(11);
        }
        if ((this.bitField0_ & 4096) == 4096) {
            size += CodedOutputStream.computeBoolSize(12);
        }
        if ((this.bitField0_ & 8192) == 8192) {
            size += CodedOutputStream.computeBoolSize(13);
        }
        if ((this.bitField0_ & 16384) == 16384) {
            size += CodedOutputStream.computeBoolSize(14);
        }
        if ((this.bitField0_ & 32768) == 32768) {
            // computeEnumSize sizes the raw number as an int32 varint, matching the writeInt32
            // call used on output.
            size += CodedOutputStream.computeEnumSize(15, this.alphaNumericFilter_);
        }
        if ((this.bitField0_ & 65536) == 65536) {
            size += CodedOutputStream.computeInt32Size(16, this.minWordLength_);
        }
        if ((this.bitField0_ & 131072) == 131072) {
            size += CodedOutputStream.computeInt32Size(17, this.maxWordLength_);
        }
        if ((this.bitField0_ & 262144) == 262144) {
            size += CodedOutputStream.computeBoolSize(18);
        }
        if ((this.bitField0_ & 1048576) == 1048576) {
            size += CodedOutputStream.computeEnumSize(19, this.letterCaseAlgorithm_);
        }
        // Sums only the payload varints; the tags for field 20 are added in one step below.
        int dataSize = 0;
        for (int i = 0; i < this.nonLetterCodepoints_.size(); i++) {
            dataSize += CodedOutputStream.computeInt32SizeNoTag(this.nonLetterCodepoints_.getInt(i));
        }
        // Each element of field 20 costs its varint payload plus a two-byte tag, since tag 160 is
        // above 127 and needs two varint bytes. Example: codepoints {45, 300} give payloads 1 + 2
        // = 3 and tags 2 * 2 = 4, for 7 bytes.
        size = (size + dataSize) + (getNonLetterCodepointsList().size() * 2);
        if ((this.bitField0_ & 512) == 512) {
            size += CodedOutputStream.computeBoolSize(21);
        }
        if ((this.bitField0_ & 524288) == 524288) {
            size += CodedOutputStream.computeBoolSize(22);
        }
        // Unknown fields count toward the size because writeTo appends them.
        size += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // method - 1: 0 and 6 return the default instance, 1 merges through a visitor,
        // 2 parses from a stream, 3 freezes, 4 creates an instance, 5 a builder, 7 the parser
        switch (method - 1) {
            case 4:
                return new IcingLmParamsProto$IcingLmParams();
            case 0:
                return DEFAULT_INSTANCE;
            case 1:
                Visitor visitor = (Visitor) arg0;
                IcingLmParamsProto$IcingLmParams other = (IcingLmParamsProto$IcingLmParams) arg1;
                // Each field goes to the visitor with both presence flags and both values, and the
                // visitor's return becomes the new value, so the visitor decides which side wins
                // per field.
                this.enabled_ = visitor.visitBoolean(hasEnabled(), this.enabled_, other.hasEnabled(), other.enabled_);
                this.ingestData_ = visitor.visitBoolean(hasIngestData(), this.ingestData_, other.hasIngestData(), other.ingestData_);
                this.maxContentAgeInSeconds_ = visitor.visitInt(hasMaxContentAgeInSeconds(), this.maxContentAgeInSeconds_, other.hasMaxContentAgeInSeconds(), other.maxContentAgeInSeconds_);
                this.maxContentLength_ = visitor.visitInt(hasMaxContentLength(), this.maxContentLength_, other.hasMaxContentLength(), other.maxContentLength_);
                this.minLanguageScore_ = visitor.visitDouble(hasMinLanguageScore(), this.minLanguageScore_, other.hasMinLanguageScore(), other.minLanguageScore_);
                this.ngramTtlInSeconds_ = visitor.visitInt(hasNgramTtlInSeconds(), this.ngramTtlInSeconds_, other.hasNgramTtlInSeconds(), other.ngramTtlInSeconds_);
                this.maxNgramOrder_ = visitor.visitInt(hasMaxNgramOrder(), this.maxNgramOrder_, other.hasMaxNgramOrder(), other.maxNgramOrder_);
                this.maxNgramCount_ = visitor.visitInt(hasMaxNgramCount(), this.maxNgramCount_, other.hasMaxNgramCount(), other.maxNgramCount_);
                this.addSentenceBoundaryTokens_ = visitor.visitBoolean(hasAddSentenceBoundaryTokens(), this.addSentenceBoundaryTokens_, other.hasAddSentenceBoundaryTokens(), other.addSentenceBoundaryTokens_);
                this.trimWhitespace_ = visitor.visitBoolean(hasTrimWhitespace(), this.trimWhitespace_, other.hasTrimWhitespace(), other.trimWhitespace_);
                this.stripHtmlTags_ = visitor.visitBoolean(hasStripHtmlTags(), this.stripHtmlTags_, other.hasStripHtmlTags(), other.stripHtmlTags_);
                this.stripEmailAddresses_ = visitor.visitBoolean(hasStripEmailAddresses(), this.stripEmailAddresses_, other.hasStripEmailAddresses(), other.stripEmailAddresses_);
                this.stripPhoneNumbers_ = visitor.visitBoolean(hasStripPhoneNumbers(), this.stripPhoneNumbers_, other.hasStripPhoneNumbers(), other.stripPhoneNumbers_);
                this.stripUrls_ = visitor.visitBoolean(hasStripUrls(), this.stripUrls_, other.hasStripUrls(), other.stripUrls_);
                this.wordsMustStartWithLetterOrDigit_ = visitor.visitBoolean(hasWordsMustStartWithLetterOrDigit(), this.wordsMustStartWithLetterOrDigit_, other.hasWordsMustStartWithLetterOrDigit(), other.wordsMustStartWithLetterOrDigit_);
                this.alphaNumericFilter_ = visitor.visitInt(hasAlphaNumericFilter(), this.alphaNumericFilter_, other.hasAlphaNumericFilter(), other.alphaNumericFilter_);
                this.minWordLength_ = visitor.visitInt(hasMinWordLength(), this.minWordLength_, other.hasMinWordLength(), other.minWordLength_);
                this.maxWordLength_ = visitor.visitInt(hasMaxWordLength(), this.maxWordLength_, other.hasMaxWordLength(), other.maxWordLength_);
                this.oovOnly_ = visitor.visitBoolean(hasOovOnly(), this.oovOnly_, other.hasOovOnly(), other.oovOnly_);
                this.excludeInVocabAllCaps_ = visitor.visitBoolean(hasExcludeInVocabAllCaps(), this.excludeInVocabAllCaps_, other.hasExcludeInVocabAllCaps(), other.excludeInVocabAllCaps_);
                this.letterCaseAlgorithm_ = visitor.visitInt(hasLetterCaseAlgorithm(), this.letterCaseAlgorithm_, other.hasLetterCaseAlgorithm(), other.letterCaseAlgorithm_);
                // The list has no presence flag, so only the two lists are passed.
                this.nonLetterCodepoints_ = visitor.visitIntList(this.nonLetterCodepoints_, other.nonLetterCodepoints_);
                // Presence bits are merged only for the merge-from visitor, by OR, so a field set
                // on either side stays marked present. Any other visitor leaves this instance's
                // bits as they were.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case 3:
                // Freezing only marks the codepoint list immutable; parsing into this instance
                // afterwards copies the list before adding to it.
                this.nonLetterCodepoints_.makeImmutable();
                return null;
            case 5:
                return new Builder();
            case 2:
                CodedInputStream mergeFromStreamVisitor = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // A null registry fails fast before any byte is read; nothing else in this message
                // uses the registry.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag is the field number shifted left by 3, plus the wire type. For
                        // example, 8 is field 1 as a varint, 41 = (5 << 3) | 1 is the double, and
                        // 0 marks the end of input. A repeated occurrence of a singular field
                        // overwrites the earlier value and sets the same bit again.
                        int tag = mergeFromStreamVisitor.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.bitField0_ |= 1;
                                this.enabled_ = mergeFromStreamVisitor.readBool();
                                break;
                            case 16:
                                this.bitField0_ |= 2;
                                this.ingestData_ = mergeFromStreamVisitor.readBool();
                                break;
                            case 24:
                                this.bitField0_ |= 4;
                                this.maxContentAgeInSeconds_ = mergeFromStreamVisitor.readInt32();
                                break;
                            case 32:
                                this.bitField0_ |= 8;
                                this.maxContentLength_ = mergeFromStreamVisitor.readInt32();
                                break;
                            case 41:
                                this.bitField0_ |= 16;
                                this.minLanguageScore_ = mergeFromStreamVisitor.readDouble();
                                break;
                            case 48:
                                this.bitField0_ |= 32;
                                this.ngramTtlInSeconds_ = mergeFromStreamVisitor.readInt32();
                                break;
                            case 56:
                                this.bitField0_ |= 64;
                                this.maxNgramOrder_ = mergeFromStreamVisitor.readInt32();
                                break;
                            case 64:
                                this.bitField0_ |= 128;
                                this.maxNgramCount_ = mergeFromStreamVisitor.readInt32();
                                break;
                            case 72:
                                this.bitField0_ |= 256;
                                this.addSentenceBoundaryTokens_ = mergeFromStreamVisitor.readBool();
                                break;
                            case 80:
                                this.bitField0_ |= 1024;
                                this.stripHtmlTags_ = mergeFromStreamVisitor.readBool();
                                break;
                            case 88:
                                this.bitField0_ |= 2048;
                                this.stripEmailAddresses_ = mergeFromStreamVisitor.readBool();
                                break;
                            case 96:
                                this.bitField0_ |= 4096;
                                this.stripPhoneNumbers_ = mergeFromStreamVisitor.readBool();
                                break;
                            case 104:
                                this.bitField0_ |= 8192;
                                this.stripUrls_ = mergeFromStreamVisitor.readBool();
                                break;
                            case 112:
                                this.bitField0_ |= 16384;
                                this.wordsMustStartWithLetterOrDigit_ = mergeFromStreamVisitor.readBool();
                                break;
                            case 120:
                                // An unrecognized number leaves alphaNumericFilter_ and its bit
                                // untouched, so hasAlphaNumericFilter keeps its earlier answer.
                                int rawValue = mergeFromStreamVisitor.readEnum();
                                if (AlphaNumericFilter.forNumber(rawValue) == null) {
                                    // unknown enum values are kept as unknown fields
                                    if (this.unknownFields == UnknownFieldSetLite.DEFAULT_INSTANCE) {
                                        // unknownFields starts as the shared default set, so a
                                        // private set is made before the first store to keep the
                                        // shared one unwritten.
                                        this.unknownFields = new UnknownFieldSetLite();
                                    }
                                    UnknownFieldSetLite fields = this.unknownFields;
                                    fields.checkMutable();
                                    // The stored key is the whole tag, 120 = (15 << 3) | 0, with
                                    // the raw number widened to Long.
                                    fields.storeField(120, Long.valueOf(rawValue));
                                    break;
                                } else {
                                    this.bitField0_ |= 32768;
                                    this.alphaNumericFilter_ = rawValue;
                                    break;
                                }
                            case 128:
                                this.bitField0_ |= 65536;
                                this.minWordLength_ = mergeFromStreamVisitor.readInt32();
                                break;
                            case 136:
                                this.bitField0_ |= 131072;
                                this.maxWordLength_ = mergeFromStreamVisitor.readInt32();
                                break;
                            case 144:
                                this.bitField0_ |= 262144;
                                this.oovOnly_ = mergeFromStreamVisitor.readBool();
                                break;
                            case 152:
                                // Same handling as field 15, under tag 152 = (19 << 3) | 0.
                                rawValue = mergeFromStreamVisitor.readEnum();
                                if (LetterCaseAlgorithm.forNumber(rawValue) == null) {
                                    if (this.unknownFields == UnknownFieldSetLite.DEFAULT_INSTANCE) {
                                        this.unknownFields = new UnknownFieldSetLite();
                                    }
                                    UnknownFieldSetLite fields = this.unknownFields;
                                    fields.checkMutable();
                                    fields.storeField(152, Long.valueOf(rawValue));
                                    break;
                                } else {
                                    this.bitField0_ |= 1048576;
                                    this.letterCaseAlgorithm_ = rawValue;
                                    break;
                                }
                            case 160:
                                // The list may be the shared empty list or a frozen one, so it is
                                // first copied into a modifiable list. Capacity is 10 when empty
                                // and double the size otherwise; for example, 4 elements give room
                                // for 8.
                                if (!this.nonLetterCodepoints_.isModifiable()) {
                                    int size = this.nonLetterCodepoints_.size();
                                    this.nonLetterCodepoints_ = this.nonLetterCodepoints_.mutableCopyWithCapacity(size == 0 ? 10 : size << 1);
                                }
                                this.nonLetterCodepoints_.addInt(mergeFromStreamVisitor.readInt32());
                                break;
                            case 162:
                                // Tag 162 is field 20 with wire type 2, a length-prefixed packed
                                // run of varints. pushLimit confines reads to that many bytes and
                                // popLimit restores the outer limit afterwards, so reading stops
                                // exactly at the run's end.
                                int length = mergeFromStreamVisitor.readRawVarint32();
                                int oldLimit = mergeFromStreamVisitor.pushLimit(length);
                                // The copy is made only if the run has bytes, so an empty packed
                                // run leaves a shared list untouched.
                                if (!this.nonLetterCodepoints_.isModifiable() && mergeFromStreamVisitor.getBytesUntilLimit() > 0) {
                                    int size = this.nonLetterCodepoints_.size();
                                    this.nonLetterCodepoints_ = this.nonLetterCodepoints_.mutableCopyWithCapacity(size == 0 ? 10 : size << 1);
                                }
                                while (mergeFromStreamVisitor.getBytesUntilLimit() > 0) {
                                    this.nonLetterCodepoints_.addInt(mergeFromStreamVisitor.readInt32());
                                }
                                mergeFromStreamVisitor.popLimit(oldLimit);
                                break;
                            case 168:
                                this.bitField0_ |= 512;
                                this.trimWhitespace_ = mergeFromStreamVisitor.readBool();
                                break;
                            case 176:
                                this.bitField0_ |= 524288;
                                this.excludeInVocabAllCaps_ = mergeFromStreamVisitor.readBool();
                                break;
                            default:
                                boolean handled;
                                // an end-group tag stops parsing
                                if ((tag & 7) == 4) {
                                    handled = false;
                                } else {
                                    if (this.unknownFields == UnknownFieldSetLite.DEFAULT_INSTANCE) {
                                        this.unknownFields = new UnknownFieldSetLite();
                                    }
                                    // mergeFieldFrom reads and keeps the field's value; a false
                                    // return ends the loop, just like an end-group tag.
                                    handled = this.unknownFields.mergeFieldFrom(tag, mergeFromStreamVisitor);
                                }
                                if (!handled) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse failures reach callers as RuntimeException. An
                        // InvalidProtocolBufferException is wrapped as is, and any other
                        // IOException is first turned into one carrying its message.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                    }
                }
                // The parsed values live in this instance; the value returned for this case is
                // DEFAULT_INSTANCE, not the parsed message.
                break;
            case 6:
                break;
            case 7:
                // Checked once without the lock and again inside it, so concurrent first calls
                // build only one parser.
                if (PARSER == null) {
                    synchronized (IcingLmParamsProto$IcingLmParams.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any method number outside 1 to 8 is rejected.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        IcingLmParamsProto$IcingLmParams defaultInstance = new IcingLmParamsProto$IcingLmParams();
        DEFAULT_INSTANCE = defaultInstance;
        // Passing 4 lands on case 3 after the minus one, which freezes the default instance's
        // codepoint list. Its unknown-field set is then marked not mutable.
        defaultInstance.dynamicMethod(4, null, null);
        defaultInstance.unknownFields.isMutable = false;
    }
}
