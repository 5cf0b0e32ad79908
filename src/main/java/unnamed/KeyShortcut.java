/*
 * Defines the nested shortcut message that EngineKeyEvent stores in its items field, with the same
 * equality, hashing, size and parse pattern. writeTo and computeSerializedSize include only fields
 * whose presence bit is set, plus any non-empty modifiers. mergeFrom validates specialKey and
 * modifiers through EngineKeyEvent's checks and keeps rejected values as unknown fields. weight
 * travels as a fixed 64-bit double.
 */
package unnamed;

/**
 * Presence bits: 0x1 code, 0x2 specialKey, 0x4 weight. The field numbers used are 1, 3, 4 and 10.
 * specialKey and modifiers use the range checks defined in EngineKeyEvent.
 */
public final class KeyShortcut
  extends ExtendableMessage<KeyShortcut>
{
  /**
   * Lazily created shared zero-length array, used as EngineKeyEvent's default for items; volatile
   * lets the double-checked creation publish it to other threads.
   */
  public static volatile KeyShortcut[] emptyArrayInstance;
  public int bitField0 = 0;
  public int code = 0;
  public int specialKey = 0;
  public int[] modifiers = WireFormatNano.EMPTY_INT_ARRAY;
  public double weight = 0.0D;
  
  /**
   * Checks once without the lock and again inside it, so only one instance is ever created and
   * every caller gets the same array.
   */
  public static KeyShortcut[] emptyArray()
  {
	    if (emptyArrayInstance == null) {
	      synchronized (ArrayUtil.LAZY_INIT_LOCK)
	      {
	        if (emptyArrayInstance == null) {
	          emptyArrayInstance = new KeyShortcut[0];
	        }
	      }
	    }
	    return emptyArrayInstance;
  }
  
  public KeyShortcut()
  {
	    unknownFieldData = null;
	    cachedSize = -1;
  }
  
  /**
   * Presence bits are compared alongside values, so an explicitly set default differs from an
   * unset field.
   */
  @Override
  public final boolean equals(Object paramObject)
  {
	    boolean bool = true;
	    if (paramObject == this) {
	      return true;
	    }
	    if (!(paramObject instanceof KeyShortcut)) {
	      return false;
	    }
	    KeyShortcut localKeyShortcut = (KeyShortcut)paramObject;
	    if ((bitField0 & 1) != (localKeyShortcut.bitField0 & 1)) {
	      return false;
	    }
	    if (code != localKeyShortcut.code) {
	      return false;
	    }
	    if ((bitField0 & 2) != (localKeyShortcut.bitField0 & 2)) {
	      return false;
	    }
	    if (specialKey != localKeyShortcut.specialKey) {
	      return false;
	    }
	    if (!ArrayUtil.intArraysEqual(modifiers, localKeyShortcut.modifiers)) {
	      return false;
	    }
	    if ((bitField0 & 0x4) != (localKeyShortcut.bitField0 & 0x4)) {
	      return false;
	    }
	    // Comparing raw bits makes NaN equal to NaN and makes 0.0 differ from -0.0, unlike ==.
	    if (Double.doubleToLongBits(weight) != Double.doubleToLongBits(localKeyShortcut.weight)) {
	      return false;
	    }
	    if ((unknownFieldData != null) && (!unknownFieldData.isEmpty())) {
	      bool = unknownFieldData.equals(localKeyShortcut.unknownFieldData);
	    } else if ((localKeyShortcut.unknownFieldData != null) && (!localKeyShortcut.unknownFieldData.isEmpty())) {
	      return false;
	    }
	    return bool;
  }
  
  @Override
  public final int hashCode()
  {
	    // Folds the class-name hash and every field with multiplier 31; weight is mixed the way
	    // Double.hashCode does, as its high bits XORed with its low bits.
	    int i = 527 + getClass().getName().hashCode();
	    int j = (i * 31 + code) * 31 + specialKey;
	    int k = ArrayUtil.intArrayHashCode(modifiers);
	    long l1 = Double.doubleToLongBits(weight);
	    int m = (j * 31 + k) * 31 + (int)(l1 ^ l1 >>> 32);
	    // Null and empty unknown data both add 0, matching equals.
	    int n = unknownFieldData == null ? 0 : unknownFieldData.isEmpty() ? 0 : unknownFieldData.hashCode();
	    return m * 31 + n;
  }
  
  @Override
  public final void writeTo(CodedOutputStream paramCodedOutputStream)
    throws InvalidProtocolBufferException, BufferWriter.WriteException
  {
	    if ((bitField0 & 1) != 0) {
	      paramCodedOutputStream.writeInt(1, code);
	    }
	    if ((bitField0 & 0x2) != 0) {
	      paramCodedOutputStream.writeEnum(3, specialKey);
	    }
	    // Modifiers are written unpacked, one field-4 key per value.
	    if ((modifiers != null) && (modifiers.length > 0)) {
	      for (int i = 0; i < modifiers.length; i++) {
	        paramCodedOutputStream.writeEnum(4, modifiers[i]);
	      }
	    }
	    if ((bitField0 & 0x4) != 0) {
	      paramCodedOutputStream.writeDouble(10, weight);
	    }
	    super.writeTo(paramCodedOutputStream);
  }
  
  @Override
  protected final int computeSerializedSize()
  {
	    // Must count exactly what writeTo writes so the cached size matches the output.
	    int i = super.computeSerializedSize();
	    if ((bitField0 & 0x1) != 0) {
	      i += CodedOutputStream.computeIntSize(1, code);
	    }
	    if ((bitField0 & 0x2) != 0) {
	      i += CodedOutputStream.computeEnumSize(3, specialKey);
	    }
	    if ((modifiers != null) && (modifiers.length > 0))
	    {
	      int j = 0;
	      for (int k = 0; k < modifiers.length; k++) {
	        j += CodedOutputStream.computeEnumSizeNoTag(modifiers[k]);
	      }
	      i += j;
	      // Key 32 fits in one varint byte, so each element adds one byte.
	      i += 1 * modifiers.length;
	    }
	    if ((bitField0 & 0x4) != 0) {
	      // A double body is always 8 bytes; key 81 for field 10 needs one byte.
	      i += 8 + CodedOutputStream.computeTagSize(10);
	    }
	    return i;
  }
  
  /**
   * Tag 0 or an unstorable unknown tag ends the loop. Scalars are overwritten and modifiers are
   * appended to any existing values.
   */
  public final KeyShortcut mergeFrom(CodedInputStream paramCodedInputStream)
  {
    for (;;)
    {
      int i = paramCodedInputStream.readTag();
      switch (i)
      {
      default: 
        if (super.storeUnknownField(paramCodedInputStream, i)) {
          break;
        }
        // the tag could not be stored: stop reading
      case 0: 
        return this;
      case 8: 
        code = paramCodedInputStream.readInt();
        bitField0 |= 0x1;
        break;
      // Field 3; the saved position lets an out-of-range value be rewound and stored as unknown,
      // leaving specialKey and bit 0x2 unchanged.
      case 24: 
      {
        int j = paramCodedInputStream.getPosition();
        try
        {
          specialKey = EngineKeyEvent.checkSpecialKey(paramCodedInputStream.readInt());
          bitField0 |= 0x2;
        }
        catch (IllegalArgumentException localIllegalArgumentException)
        {
          paramCodedInputStream.rewindToPosition(j);
          storeUnknownField(paramCodedInputStream, i);
        }
        break;
      }
      // Unpacked field 4; the loop's readTag consumed the first key, so only later entries read
      // theirs.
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
          int k1 = paramCodedInputStream.getPosition();
          try
          {
            arrayOfInt1[k] = EngineKeyEvent.checkModifierKey(paramCodedInputStream.readInt());
            k++;
          }
          catch (IllegalArgumentException localIllegalArgumentException)
          {
            paramCodedInputStream.rewindToPosition(k1);
            storeUnknownField(paramCodedInputStream, i);
          }
        }
        if (k != 0)
        {
          int m;
          if (modifiers == null) {
            m = 0;
          } else {
            m = modifiers.length;
          }
          // The collected array is adopted directly only when nothing existed before and every
          // value was valid; otherwise the old and new values are concatenated.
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
      // Packed field 4. The first pass counts valid values to size the array, then the stream is
      // rewound. n holds the start position until the rewind and is then reused as the write
      // index, so the rewind must come first.
      case 34: 
      {
        int k1 = paramCodedInputStream.pushLimit(paramCodedInputStream.readInt());
        int n = paramCodedInputStream.getPosition();
        int m = 0;
        while (paramCodedInputStream.getBytesUntilLimit() > 0) {
          try
          {
            EngineKeyEvent.checkModifierKey(paramCodedInputStream.readInt());
            m++;
          }
          catch (IllegalArgumentException localIllegalArgumentException) {}
        }
        if (m != 0)
        {
          paramCodedInputStream.rewindToPosition(n);
          if (modifiers == null) {
            n = 0;
          } else {
            n = modifiers.length;
          }
          int[] arrayOfInt2 = new int[m + n];
          if (n != 0) {
            System.arraycopy(modifiers, 0, arrayOfInt2, 0, n);
          }
          while (paramCodedInputStream.getBytesUntilLimit() > 0)
          {
            int i1 = paramCodedInputStream.getPosition();
            try
            {
              arrayOfInt2[n] = EngineKeyEvent.checkModifierKey(paramCodedInputStream.readInt());
              n++;
            }
            catch (IllegalArgumentException localIllegalArgumentException)
            {
              paramCodedInputStream.rewindToPosition(i1);
              // Rejected packed values are kept under the unpacked tag 32.
              storeUnknownField(paramCodedInputStream, 32);
            }
          }
          modifiers = arrayOfInt2;
        }
        // Restores the enclosing limit saved by pushLimit.
        paramCodedInputStream.popLimit(k1);
        break;
      }
      // Field 10 with wire type 1: the 8 raw bytes are reinterpreted as a double.
      case 81: 
        weight = Double.longBitsToDouble(paramCodedInputStream.readFixed64());
        bitField0 |= 0x4;
        break;
      }
    }
  }
  
  @Override
  public final MergeResult readFrom(CodedInputStream codedinputstream)
  {
	    // Delegates to mergeFrom, so reading merges into the current values.
	    return mergeFrom(codedinputstream);
  }
}
