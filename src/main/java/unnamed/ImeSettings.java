/*
 * Holds a block of input-method settings as a protocol-buffer message and converts it to and from
 * the wire format. Most scalar fields carry a presence bit in presenceBits or presenceBits2. The
 * public setters and the parser set that bit, and writeTo, getSerializedSize and equals read it,
 * so a field assigned directly without its bit is neither written nor counted in the size. The two
 * nested messages count as present when non-null, and customCompositions when it has elements.
 * mergeFrom hands the stream to mergeFields, which reads tags until the end, range-checks
 * enum-coded values and passes rejected ones to storeUnknownField instead of applying them.
 */
package unnamed;

import java.util.Arrays;

/**
 * Every field below pairs a Java field with a protocol field number, and writeTo,
 * getSerializedSize, equals and mergeFields must agree on that pairing and on each presence mask.
 * Adding a field means touching all four places, plus hashCode.
 */
public final class ImeSettings extends ExtendableMessage<ImeSettings> {

    /**
     * Has no presence bit: a non-null reference is what makes writeTo emit it as field 1, and the
     * parser creates it only on first sight of that field.
     */
    public KeymapSettings keymapSettings = null;
    /**
     * Presence mask for the first thirty-two optional scalars, in declaration order: 0x1 is
     * version, 0x2 useDirectInput, and so on up to 0x80000000 for useKanaShift, which is the int's
     * sign bit. No shown code clears a bit once it is set.
     */
    public int presenceBits = 0;
    /**
     * Second presence mask; only its low nine bits are used, from 0x1 for useCharCodeInput up to
     * 0x100 for useCompatInput.
     */
    public int presenceBits2 = 0;
    /**
     * Written as field 10 only while bit 0x1 of presenceBits is set; the parser sets that bit
     * whenever it reads tag 80.
     */
    public int version = 0;
    public boolean useDirectInput = false;
    /**
     * A default of true is not written out. Until bit 0x4 is set, writeTo skips this field even
     * though its value differs from false.
     */
    public boolean useDirectKeyInput = true;
    public boolean useSpaceAsSeparator = false;
    public int preeditMethod = 0;
    /**
     * Defaults to -1, the lowest value the parser accepts for field 41 (range -1 to 5). Written as
     * int32, a negative value takes ten varint bytes.
     */
    public int sessionKeymap = -1;
    /**
     * Starts as the static WireFormatNano.EMPTY_BYTES, so every new instance refers to the same
     * array. Writing into it element by element would change the starting value seen by all
     * instances; the parser replaces the reference instead.
     */
    public byte[] customKeymapTable = WireFormatNano.EMPTY_BYTES;
    public byte[] customKeymapName = WireFormatNano.EMPTY_BYTES;
    public int punctuationMethod = 0;
    public int symbolMethod = 0;
    public int fundamentalCharacterForm = 0;
    public boolean useKanaInput = false;
    public int historyLearningLevel = 0;
    public int selectionShortcut = 1;
    /**
     * Repeated field 54, with no presence bit: writeTo and getSerializedSize go by the array's
     * length and skip null elements. Parsing appends to the existing array rather than replacing
     * it.
     */
    public CustomKeymapEntry[] customCompositions = CustomKeymapEntry.emptyArray();
    public boolean useJapaneseTyping = true;
    public boolean useCapsLock = true;
    public int shiftKeyModeSwitch = 1;
    public int numpadCharacterForm = 2;
    public boolean useKatakanaInput = false;
    /**
     * Defaults to 13 and is written as an unsigned varint under field 62.
     */
    public int cursorThickness = 13;
    public int yenSignCharacter = 0;
    public boolean useSuggestionsOnly = false;
    public boolean useHiraganaTyping = false;
    public boolean useRomajiTable = false;
    public boolean useSuggestions = true;
    public boolean useZeroQuery = true;
    public boolean useRealtimeConversion = true;
    public boolean useCandidateWindow = true;
    public boolean useIncognito = true;
    public boolean useSoftwareKeyboard = true;
    public boolean useSelectionWindow = true;
    public boolean useKanaShift = true;
    public boolean useCharCodeInput = true;
    public boolean useEmojiInput = false;
    /**
     * Like keymapSettings, present when non-null. It is written as field 90 between useEmojiInput
     * and useEnglishInput, keeping ascending field order.
     */
    public ExtraSettings extraSettings = null;
    public boolean useEnglishInput = true;
    public boolean useAutoCorrect = true;
    public boolean useKanaKeyboard = true;
    /**
     * Defaults to 3; written with writeUInt32 under field 110 and read back with readInt32.
     */
    public int spaceWidthMode = 3;
    public boolean useFullWidthSpace = true;
    public boolean useLegacyInput = false;
    public boolean useCompatInput = false;
    /**
     * Returns its argument unchanged when it lies in 0 to 3 and otherwise throws. For example, 4
     * yields the message "4 is not a valid enum CharacterForm". The StringBuilder capacity of 45
     * is only a starting size and does not limit the message length.
     */
    public static int checkCharacterForm(int value) {
        if (value < 0 || value > 3) {
            throw new IllegalArgumentException(
                new StringBuilder(45)
                    .append(value)
                    .append(" is not a valid enum CharacterForm")
                    .toString());
        }
        return value;
    }
    /**
     * Sets bit 0x2 together with the value, so the next writeTo emits field 20 even when value
     * equals the current default. Each setter returns this so calls can be chained.
     */
    public final ImeSettings setUseDirectInput(boolean value) {
        this.presenceBits |= 0x00000002;
        this.useDirectInput = value;
        return this;
    }
    /**
     * Does no range check of its own. The parser accepts only 0 to 2 for field 47, so a value set
     * here outside that range is still written as given.
     */
    public final ImeSettings setFundamentalCharacterForm(int value) {
        this.fundamentalCharacterForm = value;
        this.presenceBits |= 0x00000400;
        return this;
    }
    /**
     * Marks field 50 present via bit 0x1000. As with the other setters, the order of the
     * assignment and the bit update inside the method does not matter because nothing runs between
     * them.
     */
    public final ImeSettings setHistoryLearningLevel(int value) {
        this.historyLearningLevel = value;
        this.presenceBits |= 0x00001000;
        return this;
    }
    /**
     * Marks field 65 present via bit 0x400000 of the first mask.
     */
    public final ImeSettings setUseHiraganaTyping(boolean value) {
        this.presenceBits |= 0x00400000;
        this.useHiraganaTyping = value;
        return this;
    }

    /**
     * Marks field 66 present via bit 0x800000 of the first mask.
     */
    public final ImeSettings setUseRomajiTable(boolean value) {
        this.presenceBits |= 0x00800000;
        this.useRomajiTable = value;
        return this;
    }

    /**
     * Both presence masks start at zero from their initializers, so a fresh instance writes
     * nothing but what nested or repeated fields hold. cachedSize starts at -1, a value no
     * computed size can take.
     */
    public ImeSettings() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    /**
     * Two instances are equal only when, field by field, both the presence bit and the stored
     * value match. The value is compared even when the bit is clear, so two instances with nothing
     * marked present still differ if one had a field assigned directly.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ImeSettings)) {
            return false;
        }
        // The instanceof test above guarantees this cast succeeds; a null argument already
        // returned false there.
        ImeSettings other = (ImeSettings) o;
        // Nested messages have no presence bit, so null on one side and non-null on the other
        // counts as a difference. Two nulls are equal.
        if (keymapSettings == null) {
            if (other.keymapSettings != null) {
                return false;
            }
        } else if (!keymapSettings.equals(other.keymapSettings)) {
            return false;
        };
            // Each scalar is checked in two steps: first the masked presence bit of both sides,
            // then the raw value. Masking with the same constant on both sides compares just that
            // one bit.
            if ((presenceBits & 0x00000001)
                != (other.presenceBits & 0x00000001)) {
                return false;
            }
            if (version
                != other.version) {
                return false;
            };
            if ((presenceBits & 0x00000002)
                != (other.presenceBits & 0x00000002)) {
                return false;
            }
            if (useDirectInput
                != other.useDirectInput) {
                return false;
            };
            if ((presenceBits & 0x00000004)
                != (other.presenceBits & 0x00000004)) {
                return false;
            }
            if (useDirectKeyInput
                != other.useDirectKeyInput) {
                return false;
            };
            if ((presenceBits & 0x00000008)
                != (other.presenceBits & 0x00000008)) {
                return false;
            }
            if (useSpaceAsSeparator
                != other.useSpaceAsSeparator) {
                return false;
            };
            if ((presenceBits & 0x00000010)
                != (other.presenceBits & 0x00000010)) {
                return false;
            }
            if (preeditMethod
                != other.preeditMethod) {
                return false;
            };
            if ((presenceBits & 0x00000020)
                != (other.presenceBits & 0x00000020)) {
                return false;
            }
            if (sessionKeymap
                != other.sessionKeymap) {
                return false;
            };
            if ((presenceBits & 0x00000040)
                != (other.presenceBits & 0x00000040)) {
                return false;
            }
            // Arrays.equals compares contents, so two distinct byte arrays holding the same bytes
            // are equal here. The shared empty default equals any other empty array.
            if (!Arrays.equals(customKeymapTable,
                other.customKeymapTable)) {
                return false;
            };
            if ((presenceBits & 0x00000080)
                != (other.presenceBits & 0x00000080)) {
                return false;
            }
            if (!Arrays.equals(customKeymapName,
                other.customKeymapName)) {
                return false;
            };
            if ((presenceBits & 0x00000100)
                != (other.presenceBits & 0x00000100)) {
                return false;
            }
            if (punctuationMethod
                != other.punctuationMethod) {
                return false;
            };
            if ((presenceBits & 0x00000200)
                != (other.presenceBits & 0x00000200)) {
                return false;
            }
            if (symbolMethod
                != other.symbolMethod) {
                return false;
            };
            if ((presenceBits & 0x00000400)
                != (other.presenceBits & 0x00000400)) {
                return false;
            }
            if (fundamentalCharacterForm
                != other.fundamentalCharacterForm) {
                return false;
            };
            if ((presenceBits & 0x00000800)
                != (other.presenceBits & 0x00000800)) {
                return false;
            }
            if (useKanaInput
                != other.useKanaInput) {
                return false;
            };
            if ((presenceBits & 0x00001000)
                != (other.presenceBits & 0x00001000)) {
                return false;
            }
            if (historyLearningLevel
                != other.historyLearningLevel) {
                return false;
            };
            if ((presenceBits & 0x00002000)
                != (other.presenceBits & 0x00002000)) {
                return false;
            }
            if (selectionShortcut
                != other.selectionShortcut) {
                return false;
            };
            // The repeated field has no presence bit, so only its contents are compared, through
            // ArrayUtil.arrayEquals.
            if (!ArrayUtil.arrayEquals(
                customCompositions,
                other.customCompositions)) {
                return false;
            };
            if ((presenceBits & 0x00004000)
                != (other.presenceBits & 0x00004000)) {
                return false;
            }
            if (useJapaneseTyping
                != other.useJapaneseTyping) {
                return false;
            };
            if ((presenceBits & 0x00008000)
                != (other.presenceBits & 0x00008000)) {
                return false;
            }
            if (useCapsLock
                != other.useCapsLock) {
                return false;
            };
            if ((presenceBits & 0x00010000)
                != (other.presenceBits & 0x00010000)) {
                return false;
            }
            if (shiftKeyModeSwitch
                != other.shiftKeyModeSwitch) {
                return false;
            };
            if ((presenceBits & 0x00020000)
                != (other.presenceBits & 0x00020000)) {
                return false;
            }
            if (numpadCharacterForm
                != other.numpadCharacterForm) {
                return false;
            };
            if ((presenceBits & 0x00040000)
                != (other.presenceBits & 0x00040000)) {
                return false;
            }
            if (useKatakanaInput
                != other.useKatakanaInput) {
                return false;
            };
            if ((presenceBits & 0x00080000)
                != (other.presenceBits & 0x00080000)) {
                return false;
            }
            if (cursorThickness
                != other.cursorThickness) {
                return false;
            };
            if ((presenceBits & 0x00100000)
                != (other.presenceBits & 0x00100000)) {
                return false;
            }
            if (yenSignCharacter
                != other.yenSignCharacter) {
                return false;
            };
            if ((presenceBits & 0x00200000)
                != (other.presenceBits & 0x00200000)) {
                return false;
            }
            if (useSuggestionsOnly
                != other.useSuggestionsOnly) {
                return false;
            };
            if ((presenceBits & 0x00400000)
                != (other.presenceBits & 0x00400000)) {
                return false;
            }
            if (useHiraganaTyping
                != other.useHiraganaTyping) {
                return false;
            };
            if ((presenceBits & 0x00800000)
                != (other.presenceBits & 0x00800000)) {
                return false;
            }
            if (useRomajiTable
                != other.useRomajiTable) {
                return false;
            };
            if ((presenceBits & 0x01000000)
                != (other.presenceBits & 0x01000000)) {
                return false;
            }
            if (useSuggestions
                != other.useSuggestions) {
                return false;
            };
            if ((presenceBits & 0x02000000)
                != (other.presenceBits & 0x02000000)) {
                return false;
            }
            if (useZeroQuery
                != other.useZeroQuery) {
                return false;
            };
            if ((presenceBits & 0x04000000)
                != (other.presenceBits & 0x04000000)) {
                return false;
            }
            if (useRealtimeConversion
                != other.useRealtimeConversion) {
                return false;
            };
            if ((presenceBits & 0x08000000)
                != (other.presenceBits & 0x08000000)) {
                return false;
            }
            if (useCandidateWindow
                != other.useCandidateWindow) {
                return false;
            };
            if ((presenceBits & 0x10000000)
                != (other.presenceBits & 0x10000000)) {
                return false;
            }
            if (useIncognito
                != other.useIncognito) {
                return false;
            };
            if ((presenceBits & 0x20000000)
                != (other.presenceBits & 0x20000000)) {
                return false;
            }
            if (useSoftwareKeyboard
                != other.useSoftwareKeyboard) {
                return false;
            };
            if ((presenceBits & 0x40000000)
                != (other.presenceBits & 0x40000000)) {
                return false;
            }
            if (useSelectionWindow
                != other.useSelectionWindow) {
                return false;
            };
            // 0x80000000 is the sign bit of an int. Masking both sides with it still yields equal
            // results exactly when the bit agrees, so no special case is needed.
            if ((presenceBits & 0x80000000)
                != (other.presenceBits & 0x80000000)) {
                return false;
            }
            if (useKanaShift
                != other.useKanaShift) {
                return false;
            };
            // From here on, presence comes from the second mask, starting again at 0x1.
            if ((presenceBits2 & 0x00000001)
                != (other.presenceBits2 & 0x00000001)) {
                return false;
            }
            if (useCharCodeInput
                != other.useCharCodeInput) {
                return false;
            };
            if ((presenceBits2 & 0x00000002)
                != (other.presenceBits2 & 0x00000002)) {
                return false;
            }
            if (useEmojiInput
                != other.useEmojiInput) {
                return false;
            };
        // Compared like keymapSettings: null equals only null, and otherwise the nested message's
        // own equals decides.
        if (extraSettings == null) {
            if (other.extraSettings != null) {
                return false;
            }
        } else if (!extraSettings.equals(other.extraSettings)) {
            return false;
        }; if ((presenceBits2 & 0x00000004)
                != (other.presenceBits2 & 0x00000004)) {
                return false;
            }
            if (useEnglishInput
                != other.useEnglishInput) {
                return false;
            };
            if ((presenceBits2 & 0x00000008)
                != (other.presenceBits2 & 0x00000008)) {
                return false;
            }
            if (useAutoCorrect
                != other.useAutoCorrect) {
                return false;
            };
            if ((presenceBits2 & 0x00000010)
                != (other.presenceBits2 & 0x00000010)) {
                return false;
            }
            if (useKanaKeyboard
                != other.useKanaKeyboard) {
                return false;
            };
            if ((presenceBits2 & 0x00000020)
                != (other.presenceBits2 & 0x00000020)) {
                return false;
            }
            if (spaceWidthMode
                != other.spaceWidthMode) {
                return false;
            };
            if ((presenceBits2 & 0x00000040)
                != (other.presenceBits2 & 0x00000040)) {
                return false;
            }
            if (useFullWidthSpace
                != other.useFullWidthSpace) {
                return false;
            };
            if ((presenceBits2 & 0x00000080)
                != (other.presenceBits2 & 0x00000080)) {
                return false;
            }
            if (useLegacyInput
                != other.useLegacyInput) {
                return false;
            };
            if ((presenceBits2 & 0x00000100)
                != (other.presenceBits2 & 0x00000100)) {
                return false;
            }
            if (useCompatInput
                != other.useCompatInput) {
                return false;
            };
        // A null store and an empty one are treated alike. If this side holds unknown data, the
        // result is decided by the other side's data alone. Otherwise the other side must also
        // hold none, or be empty.
        if (unknownFieldData != null && !unknownFieldData.isEmpty()) {
            return unknownFieldData.equals(other.unknownFieldData);
        }
        // Reached only when this side has no unknown data, so any non-empty data on the other side
        // makes them unequal.
        if (other.unknownFieldData != null && !other.unknownFieldData.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Folds every value into a 31-multiplier running hash seeded with 17. Presence bits are left
     * out; this stays consistent with equals, because equal instances already have equal values.
     */
    @Override
    public final int hashCode() {
        int result = 17;
        // Mixing in the class name makes an instance of this class unlikely to hash like another
        // message type with the same field values.
        result = 31 * result + getClass().getName().hashCode();
        // A null nested message contributes 0, matching the null-equals-null rule in equals.
        result = 31 * result + (keymapSettings == null ? 0 : keymapSettings.hashCode());
        result = 31 * result + version;
        ;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so each flag
        // changes the hash by the same amounts a boxed Boolean would.
        result = 31 * result + (useDirectInput ? 1231 : 1237);
        ;
        result = 31 * result + (useDirectKeyInput ? 1231 : 1237);
        ;
        result = 31 * result + (useSpaceAsSeparator ? 1231 : 1237);
        ;
        result = 31 * result + preeditMethod;
        ;
        result = 31 * result + sessionKeymap;
        ;
        // Arrays.hashCode hashes by content, matching the content comparison that equals uses for
        // these arrays.
        result = 31 * result + Arrays.hashCode(customKeymapTable);
        ;
        result = 31 * result + Arrays.hashCode(customKeymapName);
        ;
        result = 31 * result + punctuationMethod;
        ;
        result = 31 * result + symbolMethod;
        ;
        result = 31 * result + fundamentalCharacterForm;
        ;
        result = 31 * result + (useKanaInput ? 1231 : 1237);
        ;
        result = 31 * result + historyLearningLevel;
        ;
        result = 31 * result + selectionShortcut;
        ;
        // Hashed through ArrayUtil.arrayHashCode, the counterpart of the ArrayUtil.arrayEquals
        // call in equals.
        result = 31 * result + ArrayUtil.arrayHashCode(customCompositions);
        ;
        result = 31 * result + (useJapaneseTyping ? 1231 : 1237);
        ;
        result = 31 * result + (useCapsLock ? 1231 : 1237);
        ;
        result = 31 * result + shiftKeyModeSwitch;
        ;
        result = 31 * result + numpadCharacterForm;
        ;
        result = 31 * result + (useKatakanaInput ? 1231 : 1237);
        ;
        result = 31 * result + cursorThickness;
        ;
        result = 31 * result + yenSignCharacter;
        ;
        result = 31 * result + (useSuggestionsOnly ? 1231 : 1237);
        ;
        result = 31 * result + (useHiraganaTyping ? 1231 : 1237);
        ;
        result = 31 * result + (useRomajiTable ? 1231 : 1237);
        ;
        result = 31 * result + (useSuggestions ? 1231 : 1237);
        ;
        result = 31 * result + (useZeroQuery ? 1231 : 1237);
        ;
        result = 31 * result + (useRealtimeConversion ? 1231 : 1237);
        ;
        result = 31 * result + (useCandidateWindow ? 1231 : 1237);
        ;
        result = 31 * result + (useIncognito ? 1231 : 1237);
        ;
        result = 31 * result + (useSoftwareKeyboard ? 1231 : 1237);
        ;
        result = 31 * result + (useSelectionWindow ? 1231 : 1237);
        ;
        result = 31 * result + (useKanaShift ? 1231 : 1237);
        ;
        result = 31 * result + (useCharCodeInput ? 1231 : 1237);
        ;
        result = 31 * result + (useEmojiInput ? 1231 : 1237);
        ;
        // Folded in at the same position it takes in the field order, between the emoji flag and
        // the English-input flag.
        result = 31 * result + (extraSettings == null ? 0 : extraSettings.hashCode());
        result = 31 * result + (useEnglishInput ? 1231 : 1237);
        ;
        result = 31 * result + (useAutoCorrect ? 1231 : 1237);
        ;
        result = 31 * result + (useKanaKeyboard ? 1231 : 1237);
        ;
        result = 31 * result + spaceWidthMode;
        ;
        result = 31 * result + (useFullWidthSpace ? 1231 : 1237);
        ;
        result = 31 * result + (useLegacyInput ? 1231 : 1237);
        ;
        result = 31 * result + (useCompatInput ? 1231 : 1237);
        ;
        // Null and empty unknown data both contribute 0, mirroring how equals treats them as the
        // same.
        result = 31 * result + ((unknownFieldData != null && !unknownFieldData.isEmpty()) ? unknownFieldData.hashCode() : 0);
        return result;
    }

    /**
     * Emits present fields in ascending field-number order, then calls the superclass. Each branch
     * must match the corresponding branch in getSerializedSize, or the computed size will not
     * equal the bytes actually written.
     */
    @Override
    public final void writeTo(CodedOutputStream output)
            throws InvalidProtocolBufferException, OutputSupport.WriteException {
        // Field 1 is written whenever the reference is set, whatever its contents, because there
        // is no presence bit for it.
        if (keymapSettings != null) {
            output.writeMessage(1, keymapSettings);
        }
        // Each optional scalar below is written only when its presence bit is set. A value left at
        // its default but marked present is still written.
        if ((presenceBits & 0x00000001) != 0) {
            output.writeInt32(10, version);
        }
        if ((presenceBits & 0x00000002) != 0) {
            output.writeBool(20, useDirectInput);
        }
        if ((presenceBits & 0x00000004) != 0) {
            output.writeBool(22, useDirectKeyInput);
        }
        if ((presenceBits & 0x00000008) != 0) {
            output.writeBool(23, useSpaceAsSeparator);
        }
        if ((presenceBits & 0x00000010) != 0) {
            output.writeInt32(40, preeditMethod);
        }
        if ((presenceBits & 0x00000020) != 0) {
            // With the default of -1 marked present, this int32 varint takes ten bytes after the
            // tag.
            output.writeInt32(41, sessionKeymap);
        }
        if ((presenceBits & 0x00000040) != 0) {
            // Writes the whole array under field 42. When the bit is set, an empty array is
            // written as a zero-length field.
            output.writeBytes(42, customKeymapTable);
        }
        if ((presenceBits & 0x00000080) != 0) {
            output.writeBytes(43, customKeymapName);
        }
        if ((presenceBits & 0x00000100) != 0) {
            output.writeInt32(45, punctuationMethod);
        }
        if ((presenceBits & 0x00000200) != 0) {
            output.writeInt32(46, symbolMethod);
        }
        if ((presenceBits & 0x00000400) != 0) {
            output.writeInt32(47, fundamentalCharacterForm);
        }
        if ((presenceBits & 0x00000800) != 0) {
            output.writeBool(48, useKanaInput);
        }
        if ((presenceBits & 0x00001000) != 0) {
            output.writeInt32(50, historyLearningLevel);
        }
        if ((presenceBits & 0x00002000) != 0) {
            output.writeInt32(52, selectionShortcut);
        }
        // Each non-null element becomes its own field-54 record, in array order. Null slots are
        // skipped silently rather than raising an error.
        if (customCompositions != null && customCompositions.length > 0) {
            for (int i = 0; i < customCompositions.length; i++) {
                CustomKeymapEntry element = customCompositions[i];
                if (element != null) {
                    output.writeMessage(54, element);
                }
            }
        }
        if ((presenceBits & 0x00004000) != 0) {
            output.writeBool(56, useJapaneseTyping);
        }
        if ((presenceBits & 0x00008000) != 0) {
            output.writeBool(58, useCapsLock);
        }
        if ((presenceBits & 0x00010000) != 0) {
            output.writeInt32(59, shiftKeyModeSwitch);
        }
        if ((presenceBits & 0x00020000) != 0) {
            output.writeInt32(60, numpadCharacterForm);
        }
        if ((presenceBits & 0x00040000) != 0) {
            output.writeBool(61, useKatakanaInput);
        }
        if ((presenceBits & 0x00080000) != 0) {
            // Unsigned encoding: for the default of 13 this is a single varint byte after the tag.
            output.writeUInt32(62, cursorThickness);
        }
        if ((presenceBits & 0x00100000) != 0) {
            output.writeInt32(63, yenSignCharacter);
        }
        if ((presenceBits & 0x00200000) != 0) {
            output.writeBool(64, useSuggestionsOnly);
        }
        if ((presenceBits & 0x00400000) != 0) {
            output.writeBool(65, useHiraganaTyping);
        }
        if ((presenceBits & 0x00800000) != 0) {
            output.writeBool(66, useRomajiTable);
        }
        if ((presenceBits & 0x01000000) != 0) {
            output.writeBool(80, useSuggestions);
        }
        if ((presenceBits & 0x02000000) != 0) {
            output.writeBool(81, useZeroQuery);
        }
        if ((presenceBits & 0x04000000) != 0) {
            output.writeBool(82, useRealtimeConversion);
        }
        if ((presenceBits & 0x08000000) != 0) {
            output.writeBool(83, useCandidateWindow);
        }
        if ((presenceBits & 0x10000000) != 0) {
            output.writeBool(84, useIncognito);
        }
        if ((presenceBits & 0x20000000) != 0) {
            output.writeBool(85, useSoftwareKeyboard);
        }
        if ((presenceBits & 0x40000000) != 0) {
            output.writeBool(86, useSelectionWindow);
        }
        // Tests the sign bit, which works like any other bit because the comparison is with zero,
        // not greater than zero.
        if ((presenceBits & 0x80000000) != 0) {
            output.writeBool(87, useKanaShift);
        }
        // Presence for the remaining flags comes from the second mask.
        if ((presenceBits2 & 0x00000001) != 0) {
            output.writeBool(88, useCharCodeInput);
        }
        if ((presenceBits2 & 0x00000002) != 0) {
            output.writeBool(89, useEmojiInput);
        }
        // Placed here, not at the end, so the output stays in ascending field order: 89, then 90,
        // then 100.
        if (extraSettings != null) {
            output.writeMessage(90, extraSettings);
        }
        if ((presenceBits2 & 0x00000004) != 0) {
            output.writeBool(100, useEnglishInput);
        }
        if ((presenceBits2 & 0x00000008) != 0) {
            output.writeBool(101, useAutoCorrect);
        }
        if ((presenceBits2 & 0x00000010) != 0) {
            output.writeBool(102, useKanaKeyboard);
        }
        if ((presenceBits2 & 0x00000020) != 0) {
            // Unsigned varint; a value of 3 costs one byte after the tag.
            output.writeUInt32(110, spaceWidthMode);
        }
        if ((presenceBits2 & 0x00000040) != 0) {
            output.writeBool(120, useFullWidthSpace);
        }
        if ((presenceBits2 & 0x00000080) != 0) {
            // Field 301's tag, 2408, needs two varint bytes, so this flag occupies three bytes in
            // total.
            output.writeBool(301, useLegacyInput);
        }
        if ((presenceBits2 & 0x00000100) != 0) {
            output.writeBool(302, useCompatInput);
        };
        // The superclass writes its own part after every field declared here.
        super.writeTo(output);
    }

    /**
     * Must charge exactly what writeTo emits, branch for branch. It starts from the superclass's
     * share so the two sides of writeTo are both covered.
     */
    @Override
    protected final int getSerializedSize() {
        // Starting from the superclass size matches the super.writeTo call at the end of writeTo.
        int size = super.getSerializedSize();
        if (keymapSettings != null) {
            // computeMessageSize includes the tag, the length prefix and the nested message's own
            // size.
            size += CodedOutputStream.computeMessageSize(1, keymapSettings);
        }
        if ((presenceBits & 0x00000001) != 0) {
            size += CodedOutputStream.computeInt32Size(10, version);
        }
        // a bool field takes its tag plus one byte
        if ((presenceBits & 0x00000002) != 0) {
            // For field 20 the tag value 160 exceeds 127, so it needs two varint bytes; this
            // branch adds 3.
            size += CodedOutputStream.computeTagSize(20) + 1;
        }
        if ((presenceBits & 0x00000004) != 0) {
            size += CodedOutputStream.computeTagSize(22) + 1;
        }
        if ((presenceBits & 0x00000008) != 0) {
            size += CodedOutputStream.computeTagSize(23) + 1;
        }
        if ((presenceBits & 0x00000010) != 0) {
            size += CodedOutputStream.computeInt32Size(40, preeditMethod);
        }
        if ((presenceBits & 0x00000020) != 0) {
            // With sessionKeymap at -1: tag 328 takes 2 bytes and a negative int32 takes 10, so 12
            // bytes are added.
            size += CodedOutputStream.computeInt32Size(41, sessionKeymap);
        }
        if ((presenceBits & 0x00000040) != 0) {
            // computeBytesSize counts the tag, the length prefix and the array's bytes, so an
            // empty array still costs its tag plus one length byte.
            size += CodedOutputStream.computeBytesSize(42, customKeymapTable);
        }
        if ((presenceBits & 0x00000080) != 0) {
            size += CodedOutputStream.computeBytesSize(43, customKeymapName);
        }
        if ((presenceBits & 0x00000100) != 0) {
            size += CodedOutputStream.computeInt32Size(45, punctuationMethod);
        }
        if ((presenceBits & 0x00000200) != 0) {
            size += CodedOutputStream.computeInt32Size(46, symbolMethod);
        }
        if ((presenceBits & 0x00000400) != 0) {
            size += CodedOutputStream.computeInt32Size(47, fundamentalCharacterForm);
        }
        if ((presenceBits & 0x00000800) != 0) {
            size += CodedOutputStream.computeTagSize(48) + 1;
        }
        if ((presenceBits & 0x00001000) != 0) {
            size += CodedOutputStream.computeInt32Size(50, historyLearningLevel);
        }
        if ((presenceBits & 0x00002000) != 0) {
            size += CodedOutputStream.computeInt32Size(52, selectionShortcut);
        }
        // Mirrors the write loop: null elements add nothing, and each non-null one adds its full
        // tagged, length-prefixed size.
        if (customCompositions != null && customCompositions.length > 0) {
            for (int i = 0; i < customCompositions.length; i++) {
                CustomKeymapEntry element = customCompositions[i];
                if (element != null) {
                    size += CodedOutputStream.computeMessageSize(54, element);
                }
            }
        }
        if ((presenceBits & 0x00004000) != 0) {
            size += CodedOutputStream.computeTagSize(56) + 1;
        }
        if ((presenceBits & 0x00008000) != 0) {
            size += CodedOutputStream.computeTagSize(58) + 1;
        }
        if ((presenceBits & 0x00010000) != 0) {
            size += CodedOutputStream.computeInt32Size(59, shiftKeyModeSwitch);
        }
        if ((presenceBits & 0x00020000) != 0) {
            size += CodedOutputStream.computeInt32Size(60, numpadCharacterForm);
        }
        if ((presenceBits & 0x00040000) != 0) {
            size += CodedOutputStream.computeTagSize(61) + 1;
        }
        if ((presenceBits & 0x00080000) != 0) {
            // Counted as unsigned to match the writeUInt32 call in writeTo; counting it as int32
            // would give a different size for negative values.
            size += CodedOutputStream.computeUInt32Size(62, cursorThickness);
        }
        if ((presenceBits & 0x00100000) != 0) {
            size += CodedOutputStream.computeInt32Size(63, yenSignCharacter);
        }
        if ((presenceBits & 0x00200000) != 0) {
            size += CodedOutputStream.computeTagSize(64) + 1;
        }
        if ((presenceBits & 0x00400000) != 0) {
            size += CodedOutputStream.computeTagSize(65) + 1;
        }
        if ((presenceBits & 0x00800000) != 0) {
            size += CodedOutputStream.computeTagSize(66) + 1;
        }
        if ((presenceBits & 0x01000000) != 0) {
            size += CodedOutputStream.computeTagSize(80) + 1;
        }
        if ((presenceBits & 0x02000000) != 0) {
            size += CodedOutputStream.computeTagSize(81) + 1;
        }
        if ((presenceBits & 0x04000000) != 0) {
            size += CodedOutputStream.computeTagSize(82) + 1;
        }
        if ((presenceBits & 0x08000000) != 0) {
            size += CodedOutputStream.computeTagSize(83) + 1;
        }
        if ((presenceBits & 0x10000000) != 0) {
            size += CodedOutputStream.computeTagSize(84) + 1;
        }
        if ((presenceBits & 0x20000000) != 0) {
            size += CodedOutputStream.computeTagSize(85) + 1;
        }
        if ((presenceBits & 0x40000000) != 0) {
            size += CodedOutputStream.computeTagSize(86) + 1;
        }
        if ((presenceBits & 0x80000000) != 0) {
            size += CodedOutputStream.computeTagSize(87) + 1;
        }
        if ((presenceBits2 & 0x00000001) != 0) {
            size += CodedOutputStream.computeTagSize(88) + 1;
        }
        if ((presenceBits2 & 0x00000002) != 0) {
            size += CodedOutputStream.computeTagSize(89) + 1;
        }
        if (extraSettings != null) {
            size += CodedOutputStream.computeMessageSize(90, extraSettings);
        }
        if ((presenceBits2 & 0x00000004) != 0) {
            size += CodedOutputStream.computeTagSize(100) + 1;
        }
        if ((presenceBits2 & 0x00000008) != 0) {
            size += CodedOutputStream.computeTagSize(101) + 1;
        }
        if ((presenceBits2 & 0x00000010) != 0) {
            size += CodedOutputStream.computeTagSize(102) + 1;
        }
        if ((presenceBits2 & 0x00000020) != 0) {
            // Counted as unsigned, matching writeTo's writeUInt32 for field 110.
            size += CodedOutputStream.computeUInt32Size(110, spaceWidthMode);
        }
        if ((presenceBits2 & 0x00000040) != 0) {
            size += CodedOutputStream.computeTagSize(120) + 1;
        }
        if ((presenceBits2 & 0x00000080) != 0) {
            // Tag 2408 is two bytes, plus one for the flag, giving 3.
            size += CodedOutputStream.computeTagSize(301) + 1;
        }
        if ((presenceBits2 & 0x00000100) != 0) {
            size += CodedOutputStream.computeTagSize(302) + 1;
        }
        // getSerializedSize does not assign the result to cachedSize itself.
        return size;
    }

    /**
     * Reads tags in a loop until a zero tag or a tag the unknown-field store declines. Each case
     * key is a full tag, field number times 8 plus wire type: 376, for example, is 47 times 8 plus
     * 0, a varint for field 47. Scalars take the last value seen, byte arrays are replaced, nested
     * messages are merged, and the repeated field grows.
     */
    private final ImeSettings mergeFields(CodedInputStream input)
    {
        for (;;) {
            // Whatever this returns is also what the catch blocks below pass to storeUnknownField,
            // so a rejected value is stored under its original tag.
            int tag = input.readTag();
            switch (tag) {
                case 0: { // end of input
                    return this;
                }
                // Tag 10 is field 1 with wire type 2 (length-delimited).
                case 10: {
                    if (keymapSettings == null) {
                        keymapSettings = new KeymapSettings();
                    }
                    // Reads into the existing instance, so a second field-1 record merges into the
                    // first instead of replacing it.
                    input.readMessage(keymapSettings);
                    break;
                }
                // 80 is field 10 with varint wire type 0. The value read is stored and its
                // presence bit set in the same step.
                case 80: {
                    this.version = input.readInt32();
                    presenceBits |= 0x00000001;
                    break;
                }
                case 160: {
                    this.useDirectInput = input.readBool();
                    presenceBits |= 0x00000002;
                    break;
                }
                case 176: {
                    this.useDirectKeyInput = input.readBool();
                    presenceBits |= 0x00000004;
                    break;
                }
                case 184: {
                    this.useSpaceAsSeparator = input.readBool();
                    presenceBits |= 0x00000008;
                    break;
                }
                // Tag 320 is field 40. This is the pattern for every enum-coded field: remember
                // the position, read, range-check, and on failure rewind and store the raw varint
                // as unknown. In that case the field's old value and its presence bit are left as
                // they were.
                case 320: {
                    // Despite its name, this holds the read position just before the value, not a
                    // limit; rewinding to it lets the varint be read again.
                    int oldLimit = input.getPosition();
                    try {
                        int value = input.readInt32();
                        // Only 0 and 1 are accepted here; a 2 would throw, be caught just below,
                        // and end up as unknown data.
                        if (value < 0 || value > 1) {
                            throw new IllegalArgumentException(
                                new StringBuilder(45)
                                    .append(value)
                                    .append(" is not a valid enum PreeditMethod")
                                    .toString());
                        }
                        this.preeditMethod = value;
                        presenceBits |= 0x00000010;
                    } catch (IllegalArgumentException ex) {
                        // out-of-range value is kept as an unknown field
                        input.rewindToPosition(oldLimit);
                        // Because of the rewind, storeUnknownField sees the value's bytes from the
                        // start and can keep all of them.
                        storeUnknownField(input, tag);
                    }
                    break;
                }
                // Tag 328 is field 41. Here -1 through 5 are valid, so a -1 read from the wire is
                // applied; -2 or 6 goes to the unknown store.
                case 328: {
                    int oldLimit = input.getPosition();
                    try {
                        int value = input.readInt32();
                        if (value < -1 || value > 5) {
                            throw new IllegalArgumentException(
                                new StringBuilder(45)
                                    .append(value)
                                    .append(" is not a valid enum SessionKeymap")
                                    .toString());
                        }
                        this.sessionKeymap = value;
                        presenceBits |= 0x00000020;
                    } catch (IllegalArgumentException ex) {
                        input.rewindToPosition(oldLimit);
                        storeUnknownField(input, tag);
                    }
                    break;
                }
                // 338 is field 42 with wire type 2. A repeat of the field replaces the bytes
                // rather than appending to them.
                case 338: {
                    customKeymapTable = input.readBytes();
                    presenceBits |= 0x00000040;
                    break;
                }
                // 346 is field 43, also length-delimited, and likewise replaces earlier contents.
                case 346: {
                    customKeymapName = input.readBytes();
                    presenceBits |= 0x00000080;
                    break;
                }
                // Tag 360 is field 45; 0 through 3 are accepted.
                case 360: {
                    int oldLimit = input.getPosition();
                    try {
                        int value = input.readInt32();
                        if (value < 0 || value > 3) {
                            throw new IllegalArgumentException(
                                new StringBuilder(49)
                                    .append(value)
                                    .append(" is not a valid enum PunctuationMethod")
                                    .toString());
                        }
                        this.punctuationMethod = value;
                        presenceBits |= 0x00000100;
                    } catch (IllegalArgumentException ex) {
                        input.rewindToPosition(oldLimit);
                        storeUnknownField(input, tag);
                    }
                    break;
                }
                // Tag 368 is field 46; 0 through 3 are accepted.
                case 368: {
                    int oldLimit = input.getPosition();
                    try {
                        int value = input.readInt32();
                        if (value < 0 || value > 3) {
                            throw new IllegalArgumentException(
                                new StringBuilder(44)
                                    .append(value)
                                    .append(" is not a valid enum SymbolMethod")
                                    .toString());
                        }
                        this.symbolMethod = value;
                        presenceBits |= 0x00000200;
                    } catch (IllegalArgumentException ex) {
                        input.rewindToPosition(oldLimit);
                        storeUnknownField(input, tag);
                    }
                    break;
                }
                // Tag 376 is field 47; only 0 through 2 are accepted, so a 3 is kept as unknown
                // and fundamentalCharacterForm keeps its previous value.
                case 376: {
                    int oldLimit = input.getPosition();
                    try {
                        int value = input.readInt32();
                        if (value < 0 || value > 2) {
                            throw new IllegalArgumentException(
                                new StringBuilder(56)
                                    .append(value)
                                    .append(" is not a valid enum FundamentalCharacterForm")
                                    .toString());
                        }
                        this.fundamentalCharacterForm = value;
                        presenceBits |= 0x00000400;
                    } catch (IllegalArgumentException ex) {
                        input.rewindToPosition(oldLimit);
                        storeUnknownField(input, tag);
                    }
                    break;
                }
                case 384: {
                    this.useKanaInput = input.readBool();
                    presenceBits |= 0x00000800;
                    break;
                }
                // Tag 400 is field 50; 0 through 2 are accepted.
                case 400: {
                    int oldLimit = input.getPosition();
                    try {
                        int value = input.readInt32();
                        if (value < 0 || value > 2) {
                            throw new IllegalArgumentException(
                                new StringBuilder(52)
                                    .append(value)
                                    .append(" is not a valid enum HistoryLearningLevel")
                                    .toString());
                        }
                        this.historyLearningLevel = value;
                        presenceBits |= 0x00001000;
                    } catch (IllegalArgumentException ex) {
                        input.rewindToPosition(oldLimit);
                        storeUnknownField(input, tag);
                    }
                    break;
                }
                // Tag 416 is field 52; 0 through 2 are accepted.
                case 416: {
                    int oldLimit = input.getPosition();
                    try {
                        int value = input.readInt32();
                        if (value < 0 || value > 2) {
                            throw new IllegalArgumentException(
                                new StringBuilder(49)
                                    .append(value)
                                    .append(" is not a valid enum SelectionShortcut")
                                    .toString());
                        }
                        this.selectionShortcut = value;
                        presenceBits |= 0x00002000;
                    } catch (IllegalArgumentException ex) {
                        input.rewindToPosition(oldLimit);
                        storeUnknownField(input, tag);
                    }
                    break;
                }
                // 434 is field 54 with wire type 2; the case is entered with the first entry's tag
                // already consumed.
                case 434: {
                    // repeated entries are appended to the existing array
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 434);
                    // Existing entries are kept and new ones go after them. For example, 2
                    // existing entries and a count of 3 give a 5-slot array, with the new entries
                    // read into slots 2, 3 and 4.
                    int i = customCompositions == null ? 0 : customCompositions.length;
                    CustomKeymapEntry[] newArray = new CustomKeymapEntry[i + length];
                    if (i != 0) {
                        // Copies references, not entries, so the old and new arrays share the
                        // existing CustomKeymapEntry objects.
                        System.arraycopy(customCompositions, 0, newArray, 0, i);
                    }
                    // Every entry except the last is followed by its repeated tag, which readTag
                    // consumes. In the 5-slot example this loop handles slots 2 and 3.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new CustomKeymapEntry();
                        input.readMessage(newArray[i]);
                        // The tag returned here is discarded; the count already said another
                        // field-54 entry follows.
                        input.readTag();
                    }
                    // The last entry is read without consuming a tag after it, so the outer loop's
                    // readTag picks up the next field normally.
                    newArray[i] = new CustomKeymapEntry();
                    input.readMessage(newArray[i]);
                    // No presence bit is set, since presence for this field is the array's length.
                    this.customCompositions = newArray;
                    break;
                }
                case 448: {
                    this.useJapaneseTyping = input.readBool();
                    presenceBits |= 0x00004000;
                    break;
                }
                case 464: {
                    this.useCapsLock = input.readBool();
                    presenceBits |= 0x00008000;
                    break;
                }
                case 472: {
                    int oldLimit = input.getPosition();
                    try {
                        int value = input.readInt32();
                        if (value < 0 || value > 2) {
                            throw new IllegalArgumentException(
                                new StringBuilder(50)
                                    .append(value)
                                    .append(" is not a valid enum ShiftKeyModeSwitch")
                                    .toString());
                        }
                        this.shiftKeyModeSwitch = value;
                        presenceBits |= 0x00010000;
                    } catch (IllegalArgumentException ex) {
                        input.rewindToPosition(oldLimit);
                        storeUnknownField(input, tag);
                    }
                    break;
                }
                case 480: {
                    int oldLimit = input.getPosition();
                    try {
                        int value = input.readInt32();
                        if (value < 0 || value > 3) {
                            throw new IllegalArgumentException(
                                new StringBuilder(51)
                                    .append(value)
                                    .append(" is not a valid enum NumpadCharacterForm")
                                    .toString());
                        }
                        this.numpadCharacterForm = value;
                        presenceBits |= 0x00020000;
                    } catch (IllegalArgumentException ex) {
                        input.rewindToPosition(oldLimit);
                        storeUnknownField(input, tag);
                    }
                    break;
                }
                case 488: {
                    this.useKatakanaInput = input.readBool();
                    presenceBits |= 0x00040000;
                    break;
                }
                // 496 is field 62. The value is read as int32 although writeTo uses writeUInt32;
                // for non-negative values both use the same varint bytes.
                case 496: {
                    this.cursorThickness = input.readInt32();
                    presenceBits |= 0x00080000;
                    break;
                }
                // Tag 504 is field 63; only 0 and 1 are accepted.
                case 504: {
                    int oldLimit = input.getPosition();
                    try {
                        int value = input.readInt32();
                        if (value < 0 || value > 1) {
                            throw new IllegalArgumentException(
                                new StringBuilder(48)
                                    .append(value)
                                    .append(" is not a valid enum YenSignCharacter")
                                    .toString());
                        }
                        this.yenSignCharacter = value;
                        presenceBits |= 0x00100000;
                    } catch (IllegalArgumentException ex) {
                        input.rewindToPosition(oldLimit);
                        storeUnknownField(input, tag);
                    }
                    break;
                }
                case 512: {
                    this.useSuggestionsOnly = input.readBool();
                    presenceBits |= 0x00200000;
                    break;
                }
                case 520: {
                    this.useHiraganaTyping = input.readBool();
                    presenceBits |= 0x00400000;
                    break;
                }
                case 528: {
                    this.useRomajiTable = input.readBool();
                    presenceBits |= 0x00800000;
                    break;
                }
                case 640: {
                    this.useSuggestions = input.readBool();
                    presenceBits |= 0x01000000;
                    break;
                }
                case 648: {
                    this.useZeroQuery = input.readBool();
                    presenceBits |= 0x02000000;
                    break;
                }
                case 656: {
                    this.useRealtimeConversion = input.readBool();
                    presenceBits |= 0x04000000;
                    break;
                }
                case 664: {
                    this.useCandidateWindow = input.readBool();
                    presenceBits |= 0x08000000;
                    break;
                }
                case 672: {
                    this.useIncognito = input.readBool();
                    presenceBits |= 0x10000000;
                    break;
                }
                case 680: {
                    this.useSoftwareKeyboard = input.readBool();
                    presenceBits |= 0x20000000;
                    break;
                }
                case 688: {
                    this.useSelectionWindow = input.readBool();
                    presenceBits |= 0x40000000;
                    break;
                }
                case 696: {
                    this.useKanaShift = input.readBool();
                    presenceBits |= 0x80000000;
                    break;
                }
                case 704: {
                    this.useCharCodeInput = input.readBool();
                    presenceBits2 |= 0x00000001;
                    break;
                }
                case 712: {
                    this.useEmojiInput = input.readBool();
                    presenceBits2 |= 0x00000002;
                    break;
                }
                // 722 is field 90 with wire type 2. As with field 1, repeats merge into the one
                // instance.
                case 722: {
                    if (extraSettings == null) {
                        extraSettings = new ExtraSettings();
                    }
                    input.readMessage(extraSettings);
                    break;
                }
                case 800: {
                    this.useEnglishInput = input.readBool();
                    presenceBits2 |= 0x00000004;
                    break;
                }
                case 808: {
                    this.useAutoCorrect = input.readBool();
                    presenceBits2 |= 0x00000008;
                    break;
                }
                case 816: {
                    this.useKanaKeyboard = input.readBool();
                    presenceBits2 |= 0x00000010;
                    break;
                }
                // 880 is field 110; read as int32 although written with writeUInt32.
                case 880: {
                    this.spaceWidthMode = input.readInt32();
                    presenceBits2 |= 0x00000020;
                    break;
                }
                case 960: {
                    this.useFullWidthSpace = input.readBool();
                    presenceBits2 |= 0x00000040;
                    break;
                }
                // 2408 is field 301 with varint wire type; 2416 below is field 302.
                case 2408: {
                    this.useLegacyInput = input.readBool();
                    presenceBits2 |= 0x00000080;
                    break;
                }
                case 2416: {
                    this.useCompatInput = input.readBool();
                    presenceBits2 |= 0x00000100;
                    break;
                }
                // Any tag not listed above, including a known field number with an unexpected wire
                // type, goes to the superclass store.
                default: {
                    // A false result ends parsing at once and returns this, without reading
                    // further tags.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Delegates all parsing to mergeFields and returns this same instance. Fields already set
     * before the call stay in place unless the input overwrites or extends them.
     */
    @Override
    public final MergeResult mergeFrom(CodedInputStream input)
    {
        return mergeFields(input);
    }

}
