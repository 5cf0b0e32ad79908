/*
 * Holds a keyboard configuration of twenty-four fields: ints, booleans, one nested KeyInfo and two
 * repeated message arrays. writeTo emits each field only when it differs from its default, in
 * field-number order, and writes each non-null array element as its own entry.
 * computeSerializedSize adds up exactly those entries. mergeFrom hands off to readFields, which
 * loops over tags until the input ends. It range-checks the two enum-like fields and appends
 * repeated entries to the existing arrays.
 */
package unnamed;

public final class KeyboardSettings extends ExtendableMessage<KeyboardSettings> {
   public int mode;
   public boolean autoCapitalize;
   public int suggestionType;
   public int maxSuggestions;
   public KeyInfo contextInfo;
   public KeyInfo[] candidates;
   public boolean spaceAfter;
   public boolean predictive;
   public boolean swipeEnabled;
   public boolean hapticFeedback;
   public boolean soundFeedback;
   public int popupDelay;
   public int repeatDelay;
   public CardField[] keys;
   public int keyHeight;
   public boolean longPressEnabled;
   public int touchSlop;
   public int fontSize;
   public int padding;
   public boolean landscapeMode;
   public boolean darkTheme;
   public int commitLanguage;
   public boolean showHints;
   public int maxHistory;

   public KeyboardSettings() {
      // Each field is set to its default here; these defaults are exactly the values writeTo
      // leaves out.
      this.mode = 0;
      this.autoCapitalize = false;
      this.suggestionType = 0;
      this.maxSuggestions = 0;
      this.contextInfo = null;
      // The arrays start empty rather than null, yet writeTo and readFields still accept null.
      this.candidates = KeyInfo.emptyArray();
      this.spaceAfter = false;
      this.predictive = false;
      this.swipeEnabled = false;
      this.hapticFeedback = false;
      this.soundFeedback = false;
      this.popupDelay = 0;
      this.repeatDelay = 0;
      this.keys = CardField.emptyArray();
      this.keyHeight = 0;
      this.longPressEnabled = false;
      this.touchSlop = 0;
      this.fontSize = 0;
      this.padding = 0;
      this.landscapeMode = false;
      this.darkTheme = false;
      this.commitLanguage = 0;
      this.showHints = false;
      this.maxHistory = 0;
      this.unknownFieldData = null;
      // The value -1 marks the serialized size as not yet computed.
      this.cachedSize = -1;
   }

   @Override
   public final void writeTo(CodedOutputStream output) throws InvalidProtocolBufferException, CodedOutputStream.OutOfSpaceException {
      // Fields at their defaults (0, false, null, empty arrays) are not written, so a round trip
      // restores them from the constructor.
      if(this.mode != 0) {
         output.writeInt32(1, this.mode);
      }

      if(this.autoCapitalize) {
         output.writeBool(2, this.autoCapitalize);
      }

      // Any non-zero suggestionType is written; the 0 to 2 range is enforced only when parsing.
      if(this.suggestionType != 0) {
         output.writeInt32(3, this.suggestionType);
      }

      if(this.maxSuggestions != 0) {
         output.writeInt32(4, this.maxSuggestions);
      }

      if(this.spaceAfter) {
         output.writeBool(5, this.spaceAfter);
      }

      if(this.predictive) {
         output.writeBool(6, this.predictive);
      }

      // The variable length is reused by both array loops below.
      int length;
      if(this.contextInfo != null) {
         output.writeMessage(7, this.contextInfo);
      }

      KeyInfo candidate;
      // Each non-null candidate becomes a separate field-8 entry, and null elements are skipped.
      // For example, {a, null, b} writes two entries, a then b, and a reader gets a two-element
      // array.
      if(this.candidates != null && this.candidates.length > 0) {
         KeyInfo[] candidateArray = this.candidates;
         length = candidateArray.length;

         for(int index = 0; index < length; ++index) {
            candidate = candidateArray[index];
            if(candidate != null) {
               output.writeMessage(8, candidate);
            }
         }
      }

      if(this.swipeEnabled) {
         output.writeBool(9, this.swipeEnabled);
      }

      if(this.hapticFeedback) {
         output.writeBool(10, this.hapticFeedback);
      }

      if(this.soundFeedback) {
         output.writeBool(11, this.soundFeedback);
      }

      if(this.popupDelay != 0) {
         output.writeInt32(12, this.popupDelay);
      }

      if(this.repeatDelay != 0) {
         output.writeInt32(13, this.repeatDelay);
      }

      // Keys follow the same scheme as candidates and are written as field-14 entries.
      if(this.keys != null && this.keys.length > 0) {
         CardField[] keyArray = this.keys;
         length = keyArray.length;

         for(int index = 0; index < length; ++index) {
            CardField key = keyArray[index];
            if(key != null) {
               output.writeMessage(14, key);
            }
         }
      }

      if(this.keyHeight != 0) {
         output.writeInt32(15, this.keyHeight);
      }

      if(this.longPressEnabled) {
         output.writeBool(16, this.longPressEnabled);
      }

      if(this.touchSlop != 0) {
         output.writeInt32(17, this.touchSlop);
      }

      if(this.fontSize != 0) {
         output.writeInt32(18, this.fontSize);
      }

      if(this.padding != 0) {
         output.writeInt32(19, this.padding);
      }

      if(this.landscapeMode) {
         output.writeBool(20, this.landscapeMode);
      }

      if(this.darkTheme) {
         output.writeBool(21, this.darkTheme);
      }

      if(this.commitLanguage != 0) {
         output.writeInt32(22, this.commitLanguage);
      }

      if(this.showHints) {
         output.writeBool(23, this.showHints);
      }

      if(this.maxHistory != 0) {
         output.writeInt32(24, this.maxHistory);
      }

      super.writeTo(output);
   }

   @Override
   protected final int computeSerializedSize() {
      // The superclass portion is counted first, then each field in the same order as writeTo.
      int size = super.computeSerializedSize();
      // computeSerializedSize() must apply the same skips as writeTo: same defaults, same null
      // elements. Otherwise the computed size disagrees with the output.
      if(this.mode != 0) {
         size += CodedOutputStream.computeInt32Size(1, this.mode);
      }

      if(this.autoCapitalize) {
         // A boolean is counted only when true, as its tag plus one byte, matching writeBool.
         size += CodedOutputStream.computeTagSize(2) + 1;
      }

      if(this.suggestionType != 0) {
         size += CodedOutputStream.computeInt32Size(3, this.suggestionType);
      }

      if(this.maxSuggestions != 0) {
         size += CodedOutputStream.computeInt32Size(4, this.maxSuggestions);
      }

      if(this.spaceAfter) {
         size += CodedOutputStream.computeTagSize(5) + 1;
      }

      if(this.predictive) {
         size += CodedOutputStream.computeTagSize(6) + 1;
      }

      int length;
      if(this.contextInfo != null) {
         size += CodedOutputStream.computeMessageSize(7, this.contextInfo);
      }

      KeyInfo candidate;
      // This counts the same non-null candidates that writeTo emits, each with its own tag and
      // length prefix.
      if(this.candidates != null && this.candidates.length > 0) {
         KeyInfo[] candidateArray = this.candidates;
         length = candidateArray.length;

         for(int index = 0; index < length; ++index) {
            candidate = candidateArray[index];
            if(candidate != null) {
               size += CodedOutputStream.computeMessageSize(8, candidate);
            }
         }
      }

      if(this.swipeEnabled) {
         size += CodedOutputStream.computeTagSize(9) + 1;
      }

      if(this.hapticFeedback) {
         size += CodedOutputStream.computeTagSize(10) + 1;
      }

      if(this.soundFeedback) {
         size += CodedOutputStream.computeTagSize(11) + 1;
      }

      if(this.popupDelay != 0) {
         size += CodedOutputStream.computeInt32Size(12, this.popupDelay);
      }

      if(this.repeatDelay != 0) {
         size += CodedOutputStream.computeInt32Size(13, this.repeatDelay);
      }

      // Each CardField entry adds its tag, a length prefix and its own size through
      // computeMessageSize.
      if(this.keys != null && this.keys.length > 0) {
         CardField[] keyArray = this.keys;
         length = keyArray.length;

         for(int index = 0; index < length; ++index) {
            CardField key = keyArray[index];
            if(key != null) {
               size += CodedOutputStream.computeMessageSize(14, key);
            }
         }
      }

      if(this.keyHeight != 0) {
         size += CodedOutputStream.computeInt32Size(15, this.keyHeight);
      }

      if(this.longPressEnabled) {
         size += CodedOutputStream.computeTagSize(16) + 1;
      }

      if(this.touchSlop != 0) {
         size += CodedOutputStream.computeInt32Size(17, this.touchSlop);
      }

      if(this.fontSize != 0) {
         size += CodedOutputStream.computeInt32Size(18, this.fontSize);
      }

      if(this.padding != 0) {
         size += CodedOutputStream.computeInt32Size(19, this.padding);
      }

      if(this.landscapeMode) {
         size += CodedOutputStream.computeTagSize(20) + 1;
      }

      if(this.darkTheme) {
         size += CodedOutputStream.computeTagSize(21) + 1;
      }

      if(this.commitLanguage != 0) {
         size += CodedOutputStream.computeInt32Size(22, this.commitLanguage);
      }

      if(this.showHints) {
         size += CodedOutputStream.computeTagSize(23) + 1;
      }

      if(this.maxHistory != 0) {
         size += CodedOutputStream.computeInt32Size(24, this.maxHistory);
      }

      return size;
   }

   /**
    * Reads fields until tag 0, or until storeUnknownField returns false, and returns this. A tag
    * is the field number times 8 plus the wire type, so 8 is field 1 varint and 58 is field 7
    * length-delimited. A later occurrence of a scalar field overwrites an earlier one, while
    * nested and repeated messages merge or append.
    */
   private KeyboardSettings readFields(CodedInputStream input) {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.mode = input.readInt32();
            break;
         case 16:
            this.autoCapitalize = input.readBool();
            break;
         case 24: {
            // The position before the value is saved so that a rejected value can be re-read as an
            // unknown field.
            int position = input.getPosition();

            try {
               int typeValue = input.readInt32();
               // Only 0 through 2 are accepted. A value of 3 throws, the stream rewinds, and
               // suggestionType keeps its previous value.
               if(typeValue < 0 || typeValue > 2) {
                  StringBuilder message = new StringBuilder(54);
                  message.append(typeValue);
                  message.append(" is not a valid enum KeyboardSuggestionType");
                  throw new IllegalArgumentException(message.toString());
               }

               this.suggestionType = typeValue;
            } catch (IllegalArgumentException error) {
               // Out-of-range values are kept as unknown fields.
               input.rewindToPosition(position);
               // From the rewound position, storeUnknownField reads the varint again together with
               // the tag.
               storeUnknownField(input, tag);
            }
            break;
         }
         case 32:
            this.maxSuggestions = input.readInt32();
            break;
         case 40:
            this.spaceAfter = input.readBool();
            break;
         case 48:
            this.predictive = input.readBool();
            break;
         case 58:
            // Later field-7 entries merge into the same KeyInfo rather than replacing it.
            if(this.contextInfo == null) {
               this.contextInfo = new KeyInfo();
            }

            input.readMessage(this.contextInfo);
            break;
         case 66: {
            // Counts how many consecutive field-8 entries begin here, so that one array allocation
            // covers the whole run.
            int added = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
            int index;
            // The index starts at the current length, so new entries are appended. For example, 2
            // existing and 3 incoming give a merged array of 5: slots 0 and 1 are copied, the loop
            // fills 2 and 3, and slot 4 is filled after it.
            if(this.candidates == null) {
               index = 0;
            } else {
               index = this.candidates.length;
            }

            KeyInfo[] merged = new KeyInfo[index + added];
            if(index != 0) {
               System.arraycopy(this.candidates, 0, merged, 0, index);
            }

            // Each element but the last is followed by input.readTag(), the same call the loop uses
            // for tags, consuming the next field 8 tag. The last is left so the loop's own tag read
            // sees what follows.
            for(; index < merged.length - 1; ++index) {
               merged[index] = new KeyInfo();
               // Each new slot gets a fresh KeyInfo before readMessage fills it, so appended
               // entries never share an instance.
               input.readMessage(merged[index]);
               input.readTag();
            }

            merged[index] = new KeyInfo();
            input.readMessage(merged[index]);
            // The field is reassigned only after every new entry has been read.
            this.candidates = merged;
            break;
         }
         case 72:
            this.swipeEnabled = input.readBool();
            break;
         case 80:
            this.hapticFeedback = input.readBool();
            break;
         case 88:
            this.soundFeedback = input.readBool();
            break;
         case 96:
            this.popupDelay = input.readInt32();
            break;
         case 104:
            this.repeatDelay = input.readInt32();
            break;
         case 114: {
            // Field-14 keys use the same append scheme as candidates: the existing entries are
            // copied first, then each new CardField is read into the next slot.
            int added = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
            int index;
            if(this.keys == null) {
               index = 0;
            } else {
               index = this.keys.length;
            }

            CardField[] merged = new CardField[index + added];
            if(index != 0) {
               System.arraycopy(this.keys, 0, merged, 0, index);
            }

            for(; index < merged.length - 1; ++index) {
               merged[index] = new CardField();
               input.readMessage(merged[index]);
               input.readTag();
            }

            merged[index] = new CardField();
            input.readMessage(merged[index]);
            this.keys = merged;
            break;
         }
         case 120:
            this.keyHeight = input.readInt32();
            break;
         case 128:
            this.longPressEnabled = input.readBool();
            break;
         case 136:
            this.touchSlop = input.readInt32();
            break;
         case 144:
            this.fontSize = input.readInt32();
            break;
         case 152:
            this.padding = input.readInt32();
            break;
         case 160:
            this.landscapeMode = input.readBool();
            break;
         case 168:
            this.darkTheme = input.readBool();
            break;
         case 176: {
            int position = input.getPosition();

            try {
               int languageValue = input.readInt32();
               // Only 0 through 2 are kept in commitLanguage. Any other value is rewound and
               // stored as unknown, which leaves the field unchanged.
               if(languageValue < 0 || languageValue > 2) {
                  StringBuilder message = new StringBuilder(54);
                  message.append(languageValue);
                  message.append(" is not a valid enum CommitWordLanguageType");
                  throw new IllegalArgumentException(message.toString());
               }

               this.commitLanguage = languageValue;
            } catch (IllegalArgumentException error) {
               input.rewindToPosition(position);
               storeUnknownField(input, tag);
            }
            break;
         }
         case 184:
            this.showHints = input.readBool();
            break;
         case 192:
            this.maxHistory = input.readInt32();
            break;
         default:
            // Unrecognized tags are stored by the superclass. A false return ends parsing with
            // what has been read so far.
            if(!super.storeUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }

   @Override
   public final MergeResult mergeFrom(CodedInputStream input) {
      // All parsing happens in readFields, and the result is this same instance.
      return this.readFields(input);
   }
}
