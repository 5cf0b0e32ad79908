/*
 * Carries keyboard settings in protobuf wire form. Each field is a nullable box, so an absent
 * field differs from false or 0. writeTo emits every non-null field in field-number order and then
 * the base class's output, and computeSerializedSize counts the same bytes field by field so the
 * reported size agrees with what is written. mergeFromStream reads tags until it meets a 0 tag or
 * the base class refuses an unknown one, and mergeFrom is its public entry. Only field 19 is
 * range-checked on read, and a rejected value is kept as an unknown field instead.
 */
package unnamed;

/**
 * Settings message with 42 optional fields. Field 2 is a repeated ImeSubtype message; every other
 * field is a boolean or an int, and a null one is absent.
 */
public final class MetricsImeSettings extends ExtendableMessage<MetricsImeSettings> {
    public static volatile MetricsImeSettings[] _emptyArray;
    /**
     * Field 1. For this and each boxed field below, null means absent: writeTo and
     * computeSerializedSize skip it, and a merge changes it only when its tag is read.
     */
    public Boolean personalizedSuggestions = null;
    /**
     * Starts as the shared empty array, so a fresh object writes no subtype entries.
     */
    public ImeSubtype subtype[] = ImeSubtype.emptyArray();
    /**
     * Fields are declared in field-number order from 3 on, the same order in which writeTo writes
     * them, so the output comes out sorted by field number.
     */
    public Boolean autoCapitalization = null;
    public Boolean useDoubleSpacePeriod = null;
    public Boolean vibrateOnKeypress = null;
    public Boolean soundOnKeypress = null;
    public Boolean popupOnKeypress = null;
    public Boolean voiceInputKey = null;
    public Boolean includeOtherImesInLanguageSwitchList = null;
    public Boolean useContactsDict = null;
    public Boolean usePersonalizedDicts = null;
    public Boolean autoCorrectEnabled = null;
    public Boolean blockOffensiveWords = null;
    public Boolean gestureInputEnabled = null;
    public Boolean gestureTrailEnabled = null;
    public Boolean phraseGestureEnabled = null;
    public Boolean showLanguageSwitchKey = null;
    public Boolean predictionEnabled = null;
    /**
     * Field 19. It has no initializer, but as a reference field it still starts null, so a fresh
     * object omits it like the others.
     */
    public Integer themeType;
    public Integer keyboardHeightInPercentage = null;
    public Integer longPressDelay = null;
    public Boolean suggestEnglishWord = null;
    public Integer handwritingSpeed = null;
    public Boolean optInHandwritingFeedback = null;
    public Boolean userDictSyncEnabled = null;
    public Boolean dictUpdateEnabled = null;
    public Boolean optInUserMetrics = null;
    public Boolean useFullPinyinScheme = null;
    public Boolean useFuzzyPinyin = null;
    public Boolean useJapaneseLayout = null;
    public Boolean useDictionarySuggest = null;
    public Boolean useHistorySuggest = null;
    public Boolean useAutoConversion = null;
    public Boolean useEmojiConversion = null;
    public Boolean useSymbolConversion = null;
    public Boolean useT13NConversion = null; // Transliteration
    public Boolean useNumberConversion = null;
    /**
     * Field 38, the last of the five int fields (19, 20, 21, 23 and 38).
     */
    public Integer handwritingStrokeWidthScale = null;
    /**
     * Field 39. From here to field 42, every field is a boolean.
     */
    public Boolean scTcConversion = null;
    public Boolean chinesePredictionEnabled = null;
    public Boolean spellCorrectionEnabled = null;
    /**
     * Field 42, the highest number that writeTo, computeSerializedSize and mergeFromStream handle.
     */
    public Boolean autoSpaceEnabled = null;

    public MetricsImeSettings() {
        // Marks the size as not computed yet. serializedSize() later stores the computed value
        // here.
        cachedSize = -1;
    }

    /**
     * Writes each non-null field as a tag followed by its value and skips null ones, so a fresh
     * object writes only what the base class adds at the end.
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, ProtoFault.InvalidProtocolBufferException {
        if (personalizedSuggestions != null) {
            // A true value writes tag byte 8 and value byte 1, the two bytes that
            // computeSerializedSize counts for field 1.
            output.writeBool(1, personalizedSuggestions.booleanValue());
        }

        // Null entries are skipped here and in computeSerializedSize() alike, so the counted and
        // written bytes agree. A null or empty array writes nothing.
        if (subtype != null && subtype.length > 0) {
            for (int i = 0; i < subtype.length; i++) {
                ImeSubtype element = subtype[i];
                if (element != null) {
                    // Each entry goes out as its own field-2 record (tag 18, length, message
                    // bytes), the form that case 18 of mergeFromStream reads back as a run.
                    output.writeMessage(2, element);
                }
            }

        }

        if (autoCapitalization != null) {
            output.writeBool(3, autoCapitalization.booleanValue());
        }

        if (useDoubleSpacePeriod != null) {
            output.writeBool(4, useDoubleSpacePeriod.booleanValue());
        }

        if (vibrateOnKeypress != null) {
            // Booleans from field 3 to field 15 take a one-byte tag, so each one that is set
            // writes two bytes.
            output.writeBool(5, vibrateOnKeypress.booleanValue());
        }

        if (soundOnKeypress != null) {
            output.writeBool(6, soundOnKeypress.booleanValue());
        }

        if (popupOnKeypress != null) {
            output.writeBool(7, popupOnKeypress.booleanValue());
        }

        if (voiceInputKey != null) {
            output.writeBool(8, voiceInputKey.booleanValue());
        }

        if (includeOtherImesInLanguageSwitchList != null) {
            // Field 9 uses tag 72 (9 × 8), which still fits in one byte.
            output.writeBool(9, includeOtherImesInLanguageSwitchList.booleanValue());
        }

        if (useContactsDict != null) {
            output.writeBool(10, useContactsDict.booleanValue());
        }

        if (usePersonalizedDicts != null) {
            output.writeBool(11, usePersonalizedDicts.booleanValue());
        }

        if (autoCorrectEnabled != null) {
            output.writeBool(12, autoCorrectEnabled.booleanValue());
        }

        if (blockOffensiveWords != null) {
            output.writeBool(13, blockOffensiveWords.booleanValue());
        }

        if (gestureInputEnabled != null) {
            output.writeBool(14, gestureInputEnabled.booleanValue());
        }

        if (gestureTrailEnabled != null) {
            output.writeBool(15, gestureTrailEnabled.booleanValue());
        }

        if (phraseGestureEnabled != null) {
            output.writeBool(16, phraseGestureEnabled.booleanValue());
        }

        if (showLanguageSwitchKey != null) {
            // Field 17 has tag 136, which needs two varint bytes.
            output.writeBool(17, showLanguageSwitchKey.booleanValue());
        }

        if (predictionEnabled != null) {
            output.writeBool(18, predictionEnabled.booleanValue());
        }

        // themeType is written whatever its value. The 0 to 23 range is applied only when parsing.
        if (themeType != null) {
            // For example, a themeType of 5 writes tag 152 in two bytes and the value in one.
            output.writeInt32(19, themeType.intValue());
        }

        // keyboardHeightInPercentage, longPressDelay, handwritingSpeed and
        // handwritingStrokeWidthScale are plain ints with no range check on either side.
        if (keyboardHeightInPercentage != null) {
            output.writeInt32(20, keyboardHeightInPercentage.intValue());
        }

        if (longPressDelay != null) {
            // Field 21 has tag 168. A value such as 300 needs two varint bytes, so it writes four
            // bytes in all.
            output.writeInt32(21, longPressDelay.intValue());
        }

        if (suggestEnglishWord != null) {
            // Field 22 is a boolean placed between the int fields 21 and 23, since fields
            // interleave by number, not by kind.
            output.writeBool(22, suggestEnglishWord.booleanValue());
        }

        if (handwritingSpeed != null) {
            output.writeInt32(23, handwritingSpeed.intValue());
        }

        if (optInHandwritingFeedback != null) {
            // Fields 24 to 37 are all booleans, each written as two tag bytes and one value byte.
            output.writeBool(24, optInHandwritingFeedback.booleanValue());
        }

        if (userDictSyncEnabled != null) {
            output.writeBool(25, userDictSyncEnabled.booleanValue());
        }

        if (dictUpdateEnabled != null) {
            output.writeBool(26, dictUpdateEnabled.booleanValue());
        }

        if (optInUserMetrics != null) {
            output.writeBool(27, optInUserMetrics.booleanValue());
        }

        if (useFullPinyinScheme != null) {
            output.writeBool(28, useFullPinyinScheme.booleanValue());
        }

        if (useFuzzyPinyin != null) {
            output.writeBool(29, useFuzzyPinyin.booleanValue());
        }

        if (useJapaneseLayout != null) {
            output.writeBool(30, useJapaneseLayout.booleanValue());
        }

        if (useDictionarySuggest != null) {
            output.writeBool(31, useDictionarySuggest.booleanValue());
        }

        if (useHistorySuggest != null) {
            output.writeBool(32, useHistorySuggest.booleanValue());
        }

        if (useAutoConversion != null) {
            output.writeBool(33, useAutoConversion.booleanValue());
        }

        if (useEmojiConversion != null) {
            output.writeBool(34, useEmojiConversion.booleanValue());
        }

        if (useSymbolConversion != null) {
            output.writeBool(35, useSymbolConversion.booleanValue());
        }

        if (useT13NConversion != null) {
            output.writeBool(36, useT13NConversion.booleanValue());
        }

        if (useNumberConversion != null) {
            output.writeBool(37, useNumberConversion.booleanValue());
        }

        if (handwritingStrokeWidthScale != null) {
            // Field 38 has tag 304, a two-byte tag, followed by the value's varint.
            output.writeInt32(38, handwritingStrokeWidthScale.intValue());
        }

        if (scTcConversion != null) {
            output.writeBool(39, scTcConversion.booleanValue());
        }

        if (chinesePredictionEnabled != null) {
            output.writeBool(40, chinesePredictionEnabled.booleanValue());
        }

        if (spellCorrectionEnabled != null) {
            output.writeBool(41, spellCorrectionEnabled.booleanValue());
        }

        if (autoSpaceEnabled != null) {
            // Field 42 has tag 336. Nothing after it is written before the base class's bytes.
            output.writeBool(42, autoSpaceEnabled.booleanValue());
        }

        // The base class output comes after all 42 declared fields.
        super.writeTo(output);
    }

    /**
     * MessageNano.toByteArray sizes its buffer from serializedSize(), which by default reaches
     * this method. It then calls checkNoSpaceLeft, so this count and the bytes writeTo emits must
     * agree byte for byte.
     */
    @Override
    protected final int computeSerializedSize() {
        // Each block below pairs with the same-numbered block in a(). Adding a field to one
        // without the other makes the reported size wrong.
        int result = super.computeSerializedSize();
        if (personalizedSuggestions != null) {
            // The unboxed value is not used, since a boolean always takes one value byte. Only
            // presence changes the size, here 1 + computeTagSize(1) = 2 bytes.
            personalizedSuggestions.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(1);
        }

        if (subtype != null && subtype.length > 0) {
            for (int i = 0; i < subtype.length; i++) {
                ImeSubtype element = subtype[i];
                if (element != null) {
                    // Each non-null subtype adds its own tag and nested size, so the total grows
                    // once per entry, not once for the array.
                    result += CodedOutputStream.computeMessageSize(2, element);
                }
            }

        }

        if (autoCapitalization != null) {
            autoCapitalization.booleanValue();
            // Field 3 has tag 24, which is one byte, so a set value adds 2.
            result += 1 + CodedOutputStream.computeTagSize(3);
        }

        if (useDoubleSpacePeriod != null) {
            useDoubleSpacePeriod.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(4);
        }

        if (vibrateOnKeypress != null) {
            vibrateOnKeypress.booleanValue();
            // Field 5 has tag 40, so it adds 2 when set.
            result += 1 + CodedOutputStream.computeTagSize(5);
        }

        if (soundOnKeypress != null) {
            soundOnKeypress.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(6);
        }

        if (popupOnKeypress != null) {
            popupOnKeypress.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(7);
        }

        if (voiceInputKey != null) {
            voiceInputKey.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(8);
        }

        if (includeOtherImesInLanguageSwitchList != null) {
            includeOtherImesInLanguageSwitchList.booleanValue();
            // Field 9 has tag 72 in one byte, so it adds 2 in all.
            result += 1 + CodedOutputStream.computeTagSize(9);
        }

        if (useContactsDict != null) {
            useContactsDict.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(10);
        }

        if (usePersonalizedDicts != null) {
            usePersonalizedDicts.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(11);
        }

        if (autoCorrectEnabled != null) {
            autoCorrectEnabled.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(12);
        }

        if (blockOffensiveWords != null) {
            blockOffensiveWords.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(13);
        }

        if (gestureInputEnabled != null) {
            gestureInputEnabled.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(14);
        }

        if (gestureTrailEnabled != null) {
            gestureTrailEnabled.booleanValue();
            // Field 15 is the last one-byte tag (15 × 8 = 120), so it still adds 2.
            result += 1 + CodedOutputStream.computeTagSize(15);
        }

        if (phraseGestureEnabled != null) {
            phraseGestureEnabled.booleanValue();
            // Fields 16 to 42 give tags of 128 or more, which take two varint bytes instead of
            // one. Field 16, for example, gives 16 × 8 = 128.
            result += 1 + CodedOutputStream.computeTagSize(16);
        }

        if (showLanguageSwitchKey != null) {
            showLanguageSwitchKey.booleanValue();
            // Field 17 adds 3: a two-byte tag plus the value byte.
            result += 1 + CodedOutputStream.computeTagSize(17);
        }

        if (predictionEnabled != null) {
            predictionEnabled.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(18);
        }

        if (themeType != null) {
            // Unlike a boolean, an int's size depends on its value: a themeType of 5 adds 2 tag
            // bytes and 1 value byte, 3 in all.
            result += CodedOutputStream.computeInt32Size(19, themeType.intValue());
        }

        if (keyboardHeightInPercentage != null) {
            // A height of 100 fits in one varint byte and adds 3. A height of 200 needs two bytes
            // and adds 4.
            result += CodedOutputStream.computeInt32Size(20, keyboardHeightInPercentage.intValue());
        }

        if (longPressDelay != null) {
            // A delay of 300 adds 4: two tag bytes for 168 and two value bytes.
            result += CodedOutputStream.computeInt32Size(21, longPressDelay.intValue());
        }

        if (suggestEnglishWord != null) {
            suggestEnglishWord.booleanValue();
            // Field 22 is a boolean between ints and adds 3, like the other booleans with two-byte
            // tags.
            result += 1 + CodedOutputStream.computeTagSize(22);
        }

        if (handwritingSpeed != null) {
            // Field 23 follows the same rule: tag 184 in two bytes plus the value's varint.
            result += CodedOutputStream.computeInt32Size(23, handwritingSpeed.intValue());
        }

        if (optInHandwritingFeedback != null) {
            optInHandwritingFeedback.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(24);
        }

        if (userDictSyncEnabled != null) {
            userDictSyncEnabled.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(25);
        }

        if (dictUpdateEnabled != null) {
            dictUpdateEnabled.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(26);
        }

        if (optInUserMetrics != null) {
            optInUserMetrics.booleanValue();
            // Field 27 is a boolean and adds 3, like every boolean from field 16 on.
            result += 1 + CodedOutputStream.computeTagSize(27);
        }

        if (useFullPinyinScheme != null) {
            useFullPinyinScheme.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(28);
        }

        if (useFuzzyPinyin != null) {
            useFuzzyPinyin.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(29);
        }

        if (useJapaneseLayout != null) {
            useJapaneseLayout.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(30);
        }

        if (useDictionarySuggest != null) {
            useDictionarySuggest.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(31);
        }

        if (useHistorySuggest != null) {
            useHistorySuggest.booleanValue();
            // Field 32 has tag 256, which still takes two varint bytes, so it adds 3.
            result += 1 + CodedOutputStream.computeTagSize(32);
        }

        if (useAutoConversion != null) {
            useAutoConversion.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(33);
        }

        if (useEmojiConversion != null) {
            useEmojiConversion.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(34);
        }

        if (useSymbolConversion != null) {
            useSymbolConversion.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(35);
        }

        if (useT13NConversion != null) {
            useT13NConversion.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(36);
        }

        if (useNumberConversion != null) {
            useNumberConversion.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(37);
        }

        if (handwritingStrokeWidthScale != null) {
            // Field 38 adds tag 304 in two bytes plus the varint of the scale.
            result += CodedOutputStream.computeInt32Size(38, handwritingStrokeWidthScale.intValue());
        }

        if (scTcConversion != null) {
            scTcConversion.booleanValue();
            // Field 39 has tag 312 and adds 3.
            result += 1 + CodedOutputStream.computeTagSize(39);
        }

        if (chinesePredictionEnabled != null) {
            chinesePredictionEnabled.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(40);
        }

        if (spellCorrectionEnabled != null) {
            spellCorrectionEnabled.booleanValue();
            result += 1 + CodedOutputStream.computeTagSize(41);
        }

        if (autoSpaceEnabled != null) {
            autoSpaceEnabled.booleanValue();
            // Field 42 has tag 336 in two bytes, so it adds 3 in all when set.
            result += 1 + CodedOutputStream.computeTagSize(42);
        }

        // The total is only returned here. serializedSize() is what stores it in cachedSize.
        return result;
    }

    /**
     * Merges into the current values. A scalar read later replaces an earlier one, while subtype
     * entries are appended to those already present.
     */
    private final MetricsImeSettings mergeFromStream(CodedInputStream input) {
        // Each pass reads one tag and handles one field, or a whole run of subtype entries for tag
        // 18. The loop ends only through a return.
        do {
            int tag = input.readTag();
            // Each case value is a whole tag, field number and wire type together, so a known
            // field sent with a different wire type falls through to default.
            switch (tag) {
                case 0:
                    // Tag 0 marks the end of the input or limit. Leaving it as the last tag is
                    // what MessageNano.mergeFrom then checks with checkLastTagWas(0).
                    return this;

                // Every case except 18 is field number times 8 with wire type 0. For example, 8 is
                // field 1 and 72 is field 9.
                case 8: {
                    // Boolean.valueOf hands back the shared TRUE or FALSE object, so each boolean
                    // case stores no new object.
                    personalizedSuggestions = Boolean.valueOf(input.readBool());
                    break;
                }

                // Tag 18 is field 2 with wire type 2, length-delimited: 2 × 8 + 2.
                case 18: {
                    // Grow the array by the number of consecutive subtype entries and read them all.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // Worked example: with 2 entries already present and a count of 3, newSubtype
                    // has 5 slots, and slots 0 and 1 are copied over.
                    int length = subtype != null ? subtype.length : 0;
                    ImeSubtype newSubtype[] = new ImeSubtype[count + length];
                    if (length != 0) {
                        // With no earlier entries, nothing is copied and the array holds only the
                        // entries of this run.
                        System.arraycopy(subtype, 0, newSubtype, 0, length);
                    }

                    // Fills every slot except the last, taking the tag that follows each entry. In
                    // the example, slots 2 and 3 are filled here.
                    for (; length < newSubtype.length - 1;) {
                        // The first new slot is at index length, just past the copied entries.
                        newSubtype[length] = new ImeSubtype();
                        // Every slot gets a fresh ImeSubtype, so the entries share no state and
                        // readMessage merges into an empty one.
                        input.readMessage(newSubtype[length]);
                        // The result is not checked. The loop relies on count to say that another
                        // subtype entry follows.
                        input.readTag();
                        length++;
                    }

                    // The last slot (slot 4 in the example) is read without taking a following
                    // tag, so the outer loop's next pass reads that tag.
                    newSubtype[length] = new ImeSubtype();
                    input.readMessage(newSubtype[length]);
                    // The field is replaced only after the last entry is read. If a read throws
                    // earlier, subtype keeps its old array.
                    subtype = newSubtype;
                    break;
                }

                case 24: {
                    // Tag 24 is field 3: 3 × 8 with wire type 0.
                    autoCapitalization = Boolean.valueOf(input.readBool());
                    break;
                }

                case 32: {
                    useDoubleSpacePeriod = Boolean.valueOf(input.readBool());
                    break;
                }

                case 40: {
                    vibrateOnKeypress = Boolean.valueOf(input.readBool());
                    break;
                }

                case 48: {
                    soundOnKeypress = Boolean.valueOf(input.readBool());
                    break;
                }

                case 56: {
                    popupOnKeypress = Boolean.valueOf(input.readBool());
                    break;
                }

                case 64: {
                    voiceInputKey = Boolean.valueOf(input.readBool());
                    break;
                }

                case 72: {
                    includeOtherImesInLanguageSwitchList = Boolean.valueOf(input.readBool());
                    break;
                }

                case 80: {
                    useContactsDict = Boolean.valueOf(input.readBool());
                    break;
                }

                case 88: {
                    usePersonalizedDicts = Boolean.valueOf(input.readBool());
                    break;
                }

                case 96: {
                    autoCorrectEnabled = Boolean.valueOf(input.readBool());
                    break;
                }

                case 104: {
                    blockOffensiveWords = Boolean.valueOf(input.readBool());
                    break;
                }

                case 112: {
                    // Tag 112 is field 14. Tags up to 120 fit in one byte.
                    gestureInputEnabled = Boolean.valueOf(input.readBool());
                    break;
                }

                case 120: {
                    gestureTrailEnabled = Boolean.valueOf(input.readBool());
                    break;
                }

                // Tag 128 is field 16, the first tag in this switch that needs two varint bytes.
                case 128: {
                    phraseGestureEnabled = Boolean.valueOf(input.readBool());
                    break;
                }

                case 136: {
                    // Tag 136 is field 17, read the same way as field 16.
                    showLanguageSwitchKey = Boolean.valueOf(input.readBool());
                    break;
                }

                case 144: {
                    // Tag 144 is field 18. It is not case 18, which is tag 18 for field 2.
                    predictionEnabled = Boolean.valueOf(input.readBool());
                    break;
                }

                // Tag 152 is field 19 (19 × 8).
                case 152: {
                    // Captured before the theme value is read so that a rejected value can be
                    // handed back. In that case themeType keeps its prior value.
                    int rollback = input.getPosition();
                    // Only IllegalArgumentException is caught here. Any other exception from the
                    // read leaves the merge.
                    try {
                        // For example, 7 is stored as themeType 7, while 30 or -1 is rejected
                        // below.
                        int arg = input.readInt32();
                        // Values 0 through 23 are kept. 24, or any negative number, is not stored.
                        if (arg < 0 || arg > 23) {
                            throw new IllegalArgumentException(
                                    (new StringBuilder(41)).append(arg).append(" is not a valid enum ThemeType").toString());
                        }

                        // Reached only for an accepted value, so a themeType stored by this merge
                        // is always in the range 0 to 23.
                        themeType = Integer.valueOf(arg);
                    } catch (IllegalArgumentException ignored) {
                        // Rewinding to the value's start lets storeUnknownField skip it again and
                        // keep the tag plus the value bytes in unknownFieldData, so the rejected
                        // number is kept rather than lost.
                        input.rewindToPosition(rollback);
                        storeUnknownField(input, tag);
                    }
                    // Either way, the merge goes on with the next tag.
                    break;
                }

                case 160: {
                    // Tag 160 is field 20. A value over 100 is stored as it is.
                    keyboardHeightInPercentage = Integer.valueOf(input.readInt32());
                    break;
                }

                case 168: {
                    // Tag 168 is field 21, stored with no range check.
                    longPressDelay = Integer.valueOf(input.readInt32());
                    break;
                }

                case 176: {
                    suggestEnglishWord = Boolean.valueOf(input.readBool());
                    break;
                }

                case 184: {
                    // Tag 184 is field 23. Like field 21, it may hold any int, including negative
                    // ones.
                    handwritingSpeed = Integer.valueOf(input.readInt32());
                    break;
                }

                case 192: {
                    optInHandwritingFeedback = Boolean.valueOf(input.readBool());
                    break;
                }

                case 200: {
                    userDictSyncEnabled = Boolean.valueOf(input.readBool());
                    break;
                }

                case 208: {
                    dictUpdateEnabled = Boolean.valueOf(input.readBool());
                    break;
                }

                case 216: {
                    optInUserMetrics = Boolean.valueOf(input.readBool());
                    break;
                }

                case 224: {
                    useFullPinyinScheme = Boolean.valueOf(input.readBool());
                    break;
                }

                case 232: {
                    useFuzzyPinyin = Boolean.valueOf(input.readBool());
                    break;
                }

                case 240: {
                    useJapaneseLayout = Boolean.valueOf(input.readBool());
                    break;
                }

                case 248: {
                    useDictionarySuggest = Boolean.valueOf(input.readBool());
                    break;
                }

                case 256: {
                    useHistorySuggest = Boolean.valueOf(input.readBool());
                    break;
                }

                case 264: {
                    // Tag 264 is field 33. Tags from 256 up still take two bytes.
                    useAutoConversion = Boolean.valueOf(input.readBool());
                    break;
                }

                case 272: {
                    useEmojiConversion = Boolean.valueOf(input.readBool());
                    break;
                }

                case 280: {
                    useSymbolConversion = Boolean.valueOf(input.readBool());
                    break;
                }

                case 288: {
                    useT13NConversion = Boolean.valueOf(input.readBool());
                    break;
                }

                case 296: {
                    useNumberConversion = Boolean.valueOf(input.readBool());
                    // Tag 296 is field 37, the last of the run of booleans that starts at field
                    // 24.
                    break;
                }

                // Tag 304 is field 38 (38 × 8). It is stored unchecked, like the other plain ints.
                case 304: {
                    handwritingStrokeWidthScale = Integer.valueOf(input.readInt32());
                    break;
                }

                case 312: {
                    scTcConversion = Boolean.valueOf(input.readBool());
                    break;
                }

                case 320: {
                    chinesePredictionEnabled = Boolean.valueOf(input.readBool());
                    break;
                }

                case 328: {
                    // Tag 328 is field 41, the second-last field this class reads.
                    spellCorrectionEnabled = Boolean.valueOf(input.readBool());
                    break;
                }

                // Tag 336 is 42 × 8, the highest field number this class reads.
                case 336: {
                    autoSpaceEnabled = Boolean.valueOf(input.readBool());
                    break;
                }

                default: {
                    // Unlisted tags go to the base class. A false result stops the merge, keeping
                    // the fields read so far.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    // Once an unknown field is stored, the loop goes on to the next tag.
                    break;
                }
            }
        } while (true);
    }

    /**
     * Merges from the stream and returns this same object. Fields whose tags are absent from the
     * input keep their earlier values.
     */
    @Override
    public final MergeResult mergeFrom(CodedInputStream input) {
        return mergeFromStream(input);
    }
}
