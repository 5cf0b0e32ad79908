/*
 * Represents one keyboard event as a protobuf-style message and converts it to and from a coded
 * byte stream. Presence bits record which scalar fields were set, and writeTo and
 * computeSerializedSize emit only those fields, in ascending field number. mergeFrom reads tags
 * until end of input and merges them into the current object. Enum values that fail
 * checkSpecialKey, checkModifierKey or the inline range checks are rewound and kept as unknown
 * fields rather than rejected. Nested KeyShortcut messages fill the repeated items field.
 */
package unnamed;

public final class EngineKeyEvent
  extends ExtendableMessage<EngineKeyEvent>
{
  /**
   * Presence bits: 0x1 keyCode, 0x2 scanCode, 0x4 specialKey, 0x8 text, 0x10 inputStyle, 0x20
   * state, 0x40 repeat; modifiers and items have no bit and count as present when non-empty.
   */
  public int bitField0 = 0;
  public int keyCode = 0;
  public int scanCode = 0;
  public int specialKey = 0;
  /**
   * Repeated field 4; mergeFrom never writes into this array but assigns a new one, so the shared
   * empty default is left untouched.
   */
  public int[] modifiers = WireFormatNano.EMPTY_INT_ARRAY;
  public String text = "";
  public int inputStyle = 0;
  public int state = 0;
  /**
   * Repeated message field 8; null entries are skipped by both writeTo and computeSerializedSize,
   * so the two stay in agreement.
   */
  public KeyShortcut[] items = KeyShortcut.emptyArray();
  public boolean repeat = false;
  
  /**
   * Accepts 0 through 77 inclusive; for example 78 or -1 throws, and mergeFrom catches that to
   * divert the raw value into unknown fields.
   */
  public static int checkSpecialKey(int paramInt)
  {
	    if ((paramInt < 0) || (paramInt > 77)) {
	      throw new IllegalArgumentException(new StringBuilder(42).append(paramInt).append(" is not a valid enum SpecialKey").toString());
	    }
	    return paramInt;
  }
  
  // Accepts 1, 2 and the single-bit flags 4 through 2048.
  public static int checkModifierKey(int paramInt)
  {
	    // A value passes only if it makes one clause false: 3 is above 2 and matches no
	    // single-value clause, so it throws, and 0 throws too.
	    if (((paramInt <= 0) || (paramInt > 2)) && ((paramInt < 4) || (paramInt > 4)) && ((paramInt < 8) || (paramInt > 8)) && ((paramInt < 16) || (paramInt > 16)) && ((paramInt < 32) || (paramInt > 32)) && ((paramInt < 64) || (paramInt > 64)) && ((paramInt < 128) || (paramInt > 128)) && ((paramInt < 256) || (paramInt > 256)) && ((paramInt < 512) || (paramInt > 512)) && ((paramInt < 1024) || (paramInt > 1024)) && ((paramInt < 2048) || (paramInt > 2048))) {
	      throw new IllegalArgumentException(new StringBuilder(43).append(paramInt).append(" is not a valid enum ModifierKey").toString());
	    }
	    return paramInt;
  }
  
  /**
   * Setting bit 0x1 makes writeTo emit field 1 even when the code is 0; mergeFrom uses this for
   * tag 8, and the return value allows chaining.
   */
  public final EngineKeyEvent setKeyCode(int paramInt)
  {
	    this.bitField0 |= 0x1;
	    this.keyCode = paramInt;
	    return this;
  }
  
  /**
   * True only once bit 0x4 is set, so a specialKey of 0 that was never assigned does not count as
   * present.
   */
  public final boolean hasSpecialKey()
  {
	    return (this.bitField0 & 0x4) != 0;
  }
  
  /**
   * A cached size of -1 is a value no computed size can take.
   */
  public EngineKeyEvent()
  {
	    this.unknownFieldData = null;
	    this.cachedSize = -1;
  }
  
  @Override
  public final boolean equals(Object paramObject)
  {
	    // Each presence bit is compared before its value, so a field explicitly set to its default
	    // differs from an unset one.
	    boolean bool = true;
	    if (paramObject == this) {
	      return true;
	    }
	    if (!(paramObject instanceof EngineKeyEvent)) {
	      return false;
	    }
	    EngineKeyEvent localKeyEvent3 = (EngineKeyEvent)paramObject;
	    if ((bitField0 & 1) != (localKeyEvent3.bitField0 & 1)) {
	    	return false;
	    } else if (this.keyCode != localKeyEvent3.keyCode) {
	    	return false;
	    } else if ((bitField0 & 2) != (localKeyEvent3.bitField0 & 2)) {
	    	return false;
	    } else if (this.scanCode != localKeyEvent3.scanCode) {
	    	return false;
	    } else if ((bitField0 & 4) != (localKeyEvent3.bitField0 & 4)) {
	    	return false;
	    } else if (this.specialKey != localKeyEvent3.specialKey) {
	    	return false;
	    } else if (!ArrayUtil.intArraysEqual(this.modifiers, localKeyEvent3.modifiers)) {
	    	return false;
	    } else if ((bitField0 & 0x8) != (localKeyEvent3.bitField0 & 0x8)) {
	    	return false;
	    } else if (!this.text.equals(localKeyEvent3.text)) {
	    	return false;
	    } else if ((bitField0 & 0x10) != (localKeyEvent3.bitField0 & 0x10)) {
	    	return false;
	    } else if (this.inputStyle != localKeyEvent3.inputStyle) {
	    	return false;
	    } else if ((bitField0 & 0x20) != (localKeyEvent3.bitField0 & 0x20)) {
	    	return false;
	    } else if (this.state != localKeyEvent3.state) {
	    	return false;
	    } else if (!ArrayUtil.arraysEqual(this.items, localKeyEvent3.items)) {
	    	return false;
	    } else if ((bitField0 & 0x40) != (localKeyEvent3.bitField0 & 0x40)) {
	    	return false;
	    } else if (this.repeat != localKeyEvent3.repeat) {
	    	return false;
	    }
	    // Null and empty unknown-field data are treated as equal; only non-empty data is compared
	    // with equals.
	    if ((this.unknownFieldData == null) || (this.unknownFieldData.isEmpty())) {
	      if ((localKeyEvent3.unknownFieldData != null) && (!localKeyEvent3.unknownFieldData.isEmpty())) {
	        bool = false;
	      }
	    }
	    else {
	      bool = this.unknownFieldData.equals(localKeyEvent3.unknownFieldData);
	    }
	    
	    return bool;
  }
  
  @Override
  public final int hashCode()
  {
	    int i = 0;
	    // Seeded with 527 plus the class-name hash, then every field is folded in with multiplier
	    // 31. Presence bits are left out, which still keeps the hash consistent with equals.
	    int j = (527 + getClass().getName().hashCode()) * 31;
	    int k = keyCode;
	    
	    int m = ((j + k) * 31 + scanCode) * 31 + specialKey;
	    int n = ArrayUtil.intArrayHashCode(modifiers);
	    
	    m = (m * 31 + n) * 31 + text.hashCode();
	    
	    j = (m * 31 + inputStyle) * 31 + state;
	    int i1 = ArrayUtil.arrayHashCode(items);
	    
	    // repeat contributes 1231 or 1237, the same constants Boolean.hashCode uses.
	    int i2 = ((repeat ? 1231 : 1237) + (j * 31 + i1) * 31) * 31;
	    // Unknown data adds 0 when null or empty, matching how equals treats those two cases.
	    if ((unknownFieldData != null) && (!unknownFieldData.isEmpty())) {
	      i = unknownFieldData.hashCode();
	    }
	    return i2 + i;
  }
  
  @Override
  public final void writeTo(CodedOutputStream paramCodedOutputStream)
    throws InvalidProtocolBufferException, BufferWriter.WriteException
  {
	    if ((bitField0 & 0x1) != 0) {
	      paramCodedOutputStream.writeInt(1, keyCode);
	    }
	    if ((bitField0 & 0x2) != 0) {
	      paramCodedOutputStream.writeInt(2, scanCode);
	    }
	    if ((bitField0 & 0x4) != 0) {
	      paramCodedOutputStream.writeEnum(3, specialKey);
	    }
	    if ((modifiers != null) && (modifiers.length > 0)) {
	      for (int i = 0; i < modifiers.length; i++) {
	        // Written unpacked: each modifier gets its own field-4 key, and mergeFrom reads this
	        // back through tag 32.
	        paramCodedOutputStream.writeEnum(4, modifiers[i]);
	      }
	    }
	    if ((bitField0 & 0x8) != 0) {
	      paramCodedOutputStream.writeString(5, text);
	    }
	    if ((bitField0 & 0x10) != 0) {
	      paramCodedOutputStream.writeEnum(6, inputStyle);
	    }
	    if ((bitField0 & 0x20) != 0) {
	      paramCodedOutputStream.writeEnum(7, state);
	    }
	    if ((items != null) && (items.length > 0)) {
	      for (int i = 0; i < items.length; i++)
	      {
	        KeyShortcut localObject = items[i];
	        if (localObject != null) {
	          paramCodedOutputStream.writeMessage(8, localObject);
	        }
	      }
	    }
	    if ((bitField0 & 0x40) != 0) {
	      paramCodedOutputStream.writeBool(9, repeat);
	    }
	    super.writeTo(paramCodedOutputStream);
  }
  
  @Override
  protected final int computeSerializedSize()
  {
	    // Must add exactly what writeTo writes, field for field, so the computed size matches the
	    // bytes produced.
	    int i = super.computeSerializedSize();
	    if ((bitField0 & 0x1) != 0) {
	      i += CodedOutputStream.computeIntSize(1, keyCode);
	    }
	    if ((bitField0 & 0x2) != 0) {
	      i += CodedOutputStream.computeIntSize(2, scanCode);
	    }
	    if ((bitField0 & 0x4) != 0) {
	      i += CodedOutputStream.computeEnumSize(3, specialKey);
	    }
	    if ((modifiers != null) && (modifiers.length > 0))
	    {
	      int j = 0;
	      for (int k = 0; k < modifiers.length; k++) {
	        j += CodedOutputStream.computeEnumSizeNoTag(modifiers[k]);
	      }
	      i += j;
	      // The field-4 varint key is 32, which is below 128, so each element costs one tag byte.
	      i += 1 * modifiers.length;
	    }
	    if ((bitField0 & 0x8) != 0) {
	      i += CodedOutputStream.computeStringSize(5, text);
	    }
	    if ((bitField0 & 0x10) != 0) {
	      i += CodedOutputStream.computeEnumSize(6, inputStyle);
	    }
	    if ((bitField0 & 0x20) != 0) {
	      i += CodedOutputStream.computeEnumSize(7, state);
	    }
	    if ((items != null) && (items.length > 0)) {
	      for (int i1 = 0; i1 < items.length; i1++)
	      {
	        KeyShortcut localObject = items[i1];
	        if (localObject != null) {
	          i += CodedOutputStream.computeMessageSize(8, localObject);
	        }
	      }
	    }
	    if ((bitField0 & 0x40) != 0) {
	      // A bool body is always one byte, plus the key for field 9.
	      i += 1 + CodedOutputStream.computeTagSize(9);
	    }
	    return i;
  }
  
  public final EngineKeyEvent mergeFrom(CodedInputStream paramCodedInputStream)
  {
	    // Each tag is fieldNumber << 3 | wireType, and tag 0 ends input. Scalars are overwritten
	    // and repeated fields are appended, so a second call merges rather than replaces.
	    for (;;)
	    {
	      int i = paramCodedInputStream.readTag();
	      switch (i)
	      {
	      default: 
	        // When the base class declines to store the tag, control falls into case 0 and parsing
	        // stops.
	        if (super.storeUnknownField(paramCodedInputStream, i)) {
	          break;
	        }
	        // the tag could not be stored: stop reading
	      case 0: 
	        return this;
	      case 8: 
	        setKeyCode(paramCodedInputStream.readInt());
	        break;
	      case 16: 
	        scanCode = paramCodedInputStream.readInt();
	        bitField0 |= 0x2;
	        break;
	      // Field 3 varint. The start position is saved so that an out-of-range value can be
	      // rewound and kept whole as an unknown field, leaving specialKey and its bit unchanged.
	      case 24: 
	      {
	        int j = paramCodedInputStream.getPosition();
	        try
	        {
	          specialKey = checkSpecialKey(paramCodedInputStream.readInt());
	          bitField0 |= 0x4;
	        }
	        catch (IllegalArgumentException localIllegalArgumentException)
	        {
	          paramCodedInputStream.rewindToPosition(j);
	          storeUnknownField(paramCodedInputStream, i);
	        }
	        break;
	      }
	      // Unpacked field 4. j is the run of consecutive tag-32 entries; the first tag was
	      // already consumed by the loop, so only later entries read their tag.
	      case 32: 
	      {
	        int j = WireFormatNano.getRepeatedFieldArrayLength(paramCodedInputStream, 32);
	        int[] arrayOfInt1 = new int[j];
	        int k = 0;
	        for (int m = 0; m < j; m++)
	        {
	          if (m != 0) {
	            paramCodedInputStream.readTag();
	          }
	          int n = paramCodedInputStream.getPosition();
	          try
	          {
	            arrayOfInt1[k] = checkModifierKey(paramCodedInputStream.readInt());
	            k++;
	          }
	          catch (IllegalArgumentException localIllegalArgumentException)
	          {
	            paramCodedInputStream.rewindToPosition(n);
	            storeUnknownField(paramCodedInputStream, i);
	          }
	        }
	        // k counts the values that passed the check. For example, a run of 3 with one invalid
	        // gives k=2, which forces the copy branch even when modifiers was empty.
	        if (k != 0)
	        {
	          int m;
	          if (modifiers == null) {
	            m = 0;
	          } else {
	            m = modifiers.length;
	          }
	          if ((m == 0) && (k == arrayOfInt1.length))
	          {
	            modifiers = arrayOfInt1;
	          }
	          else
	          {
	            int[] arrayOfInt2 = new int[m + k];
	            if (m != 0) {
	              System.arraycopy(modifiers, 0, arrayOfInt2, 0, m);
	            }
	            System.arraycopy(arrayOfInt1, 0, arrayOfInt2, m, k);
	            
	            modifiers = arrayOfInt2;
	          }
	        }
	        break;
	      }
	      // Packed field 4. The first pass only counts valid values inside the length limit so the
	      // array can be sized exactly; then the stream is rewound and the second pass fills it.
	      case 34: 
	      {
	        int j = paramCodedInputStream.pushLimit(paramCodedInputStream.readInt());
	        int k = paramCodedInputStream.getPosition();
	        int m = 0;
	        while (paramCodedInputStream.getBytesUntilLimit() > 0) {
	          try
	          {
	            checkModifierKey(paramCodedInputStream.readInt());
	            m++;
	          }
	          catch (IllegalArgumentException localIllegalArgumentException) {}
	        }
	        if (m != 0)
	        {
	          paramCodedInputStream.rewindToPosition(k);
	          int n;
	          if (modifiers == null) {
	            n = 0;
	          } else {
	            n = modifiers.length;
	          }
	          int[] arrayOfInt = new int[m + n];
	          if (n != 0) {
	            System.arraycopy(modifiers, 0, arrayOfInt, 0, n);
	          }
	          while (paramCodedInputStream.getBytesUntilLimit() > 0)
	          {
	            int i1 = paramCodedInputStream.getPosition();
	            try
	            {
	              arrayOfInt[n] = checkModifierKey(paramCodedInputStream.readInt());
	              n++;
	            }
	            catch (IllegalArgumentException localIllegalArgumentException)
	            {
	              paramCodedInputStream.rewindToPosition(i1);
	              // Rejected packed values are stored under the unpacked tag 32.
	              storeUnknownField(paramCodedInputStream, 32);
	            }
	          }
	          modifiers = arrayOfInt;
	        }
	        // Restores the enclosing limit saved by pushLimit, whether or not any value was valid.
	        paramCodedInputStream.popLimit(j);
	        break;
	      }
	      // Field 5, length-delimited string.
	      case 42: 
	        text = paramCodedInputStream.readString();
	        bitField0 |= 0x8;
	        break;
	      // Field 6; only 0, 1 and 2 are accepted, otherwise the value is rewound into unknown
	      // fields.
	      case 48: 
	      {
	        int j = paramCodedInputStream.getPosition();
	        try
	        {
	          int k = paramCodedInputStream.readInt();
	          if ((k < 0) || (k > 2)) {
	            throw new IllegalArgumentException(new StringBuilder(42).append(k).append(" is not a valid enum InputStyle").toString());
	          }
	          inputStyle = k;
	          bitField0 |= 0x10;
	        }
	        catch (IllegalArgumentException localIllegalArgumentException)
	        {
	          paramCodedInputStream.rewindToPosition(j);
	          storeUnknownField(paramCodedInputStream, i);
	        }
	        break;
	      }
	      // Field 7; ParcelReader.checkState decides validity, and a thrown
	      // IllegalArgumentException diverts the value to unknown fields.
	      case 56: 
	      {
	        int j = paramCodedInputStream.getPosition();
	        try
	        {
	          state = ParcelReader.checkState(paramCodedInputStream.readInt());
	          bitField0 |= 0x20;
	        }
	        catch (IllegalArgumentException localIllegalArgumentException)
	        {
	          paramCodedInputStream.rewindToPosition(j);
	          storeUnknownField(paramCodedInputStream, i);
	        }
	        break;
	      }
	      // Field 8 messages. The array grows by the run length j. Every element but the last
	      // reads the following tag; the last does not, so the loop's own readTag sees the next
	      // field. For example, 2 existing items and a run of 3 give 5 slots: indices 2 and 3 read
	      // a trailing tag, index 4 does not.
	      case 66: 
	      {
	        int j = WireFormatNano.getRepeatedFieldArrayLength(paramCodedInputStream, 66);
	        int k;
	        if (items == null) {
	          k = 0;
	        } else {
	          k = items.length;
	        }
	        KeyShortcut[] arrayOfKeyShortcut = new KeyShortcut[j + k];
	        if (k != 0) {
	          System.arraycopy(items, 0, arrayOfKeyShortcut, 0, k);
	        }
	        for (; k < arrayOfKeyShortcut.length - 1; k++)
	        {
	          arrayOfKeyShortcut[k] = new KeyShortcut();
	          paramCodedInputStream.readMessage(arrayOfKeyShortcut[k]);
	          paramCodedInputStream.readTag();
	        }
	        arrayOfKeyShortcut[k] = new KeyShortcut();
	        paramCodedInputStream.readMessage(arrayOfKeyShortcut[k]);
	        items = arrayOfKeyShortcut;
	        break;
	      }
	      // Field 9 varint bool.
	      case 72: 
	        repeat = paramCodedInputStream.readBool();
	        bitField0 |= 0x40;
	        break;
	      }
	    }
  }
  
  @Override
  public final MergeResult readFrom(CodedInputStream codedinputstream)
  {
	    // Delegates to mergeFrom, so reading into a populated object merges instead of clearing it
	    // first.
	    return mergeFrom(codedinputstream);
  }
}
