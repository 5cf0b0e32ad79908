/*
 * Represents one theme flavor, a FlavorType code plus a list of label strings, as a protobuf nano
 * message. writeTo and computeSerializedSize apply the same skip rules (INVALID type, null or
 * empty labels, null elements), so the size matches the bytes written. mergeFrom delegates to
 * mergeFromInternal, which checks the flavor code against the known constants and appends labels
 * to any already held. getCachedFlavors hands out one shared zero-length array for use as an empty
 * default.
 */
package com.google.android.apps.inputmethod.libs.theme.proto.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.CodedInputByteBufferNano;
import unnamed.CodedOutputByteBufferNano;
import unnamed.ExtendableMessageNano;
import unnamed.InternalNano;
import unnamed.MessageNano;
import unnamed.ProtoSerializationException;
import unnamed.WireFormatNano;

/**
   * A flavor of a theme.
*/
public final class ThemePackageProto$ThemeFlavor extends ExtendableMessageNano<ThemePackageProto$ThemeFlavor> {

  /**
   * Source retention only, so the constants are plain ints at run time and nothing stops
   * flavorType from being set to any int in code.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface FlavorType {
    int INVALID = 0;
    int BORDER = 1;
    int SW400DP = 2;
    int SW600DP = 3;
    int SW768DP = 4;
  }

  /**
     * Flavor, see {@link FlavorType}
  */
  public int flavorType;

  /**
     * Labels of this flavor.
  */
  public String[] labels;

  public static volatile ThemePackageProto$ThemeFlavor[] cachedFlavors;
  /**
   * Double-checked locking: the volatile field makes the array created inside the lock visible to
   * other threads, and the second null check stops two threads from each creating one.
   */
  public static ThemePackageProto$ThemeFlavor[] getCachedFlavors() {
    if (cachedFlavors == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedFlavors == null) {
          cachedFlavors = new ThemePackageProto$ThemeFlavor[0];
        }
      }
    }
    return cachedFlavors;
  }

  public ThemePackageProto$ThemeFlavor() {
    this.flavorType = FlavorType.INVALID;
    this.labels = WireFormatNano.EMPTY_STRING_ARRAY;
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
      throws ProtoSerializationException {
    // INVALID is 0, the constructor default, so it is not written; reading back a message without
    // field 1 leaves flavorType at INVALID.
    if (this.flavorType != FlavorType.INVALID) {
      output.a(1, this.flavorType);
    }
    if (this.labels != null && this.labels.length > 0) {
      for (int i = 0; i < this.labels.length; i++) {
        String element = this.labels[i];
        if (element != null) {
          output.writeString(2, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.flavorType != FlavorType.INVALID) {
      size += CodedOutputByteBufferNano.a_4(1, this.flavorType);
    }
    if (this.labels != null && this.labels.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < this.labels.length; i++) {
        String element = this.labels[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // Each label costs one tag byte, since tag 18 is below 128 and fits in one varint byte. For
      // labels "a" and "bc", dataSize is 2 + 3 (length prefix plus bytes) and the total is 5 + 2 =
      // 7.
      size += 1 * dataCount;
    }
    return size;
  }

  private final ThemePackageProto$ThemeFlavor mergeFromInternal(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint. startPos is kept so that an unrecognized value can be
        // re-read from its start.
        case 8: {
          int startPos = input.getPosition();
          try {
            int value = input.c();
            switch (value) {
              case FlavorType.INVALID:
              case FlavorType.BORDER:
              case FlavorType.SW400DP:
              case FlavorType.SW600DP:
              case FlavorType.SW768DP:
                this.flavorType = value;
                break;
              default:
                throw new IllegalArgumentException(value
                    + " is not a valid enum FlavorType");
            }
          } catch (IllegalArgumentException e) {
            // Rewinding and handing the field to storeUnknownField keeps an unrecognized flavor
            // value from failing the parse; flavorType keeps its previous value.
            input.rewindToPosition(startPos);
            storeUnknownField(input, tag);
          }
          break;
        }
        // Tag 18 is field 2, length-delimited; labels are appended after any already present, each
        // read followed by readTag except the last, which leaves the next tag to the outer loop.
        case 18: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = this.labels == null ? 0 : this.labels.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.labels, 0, newArray, 0, i);
          }
          while (i < newArray.length - 1) {
            newArray[i] = input.readString();
            input.readTag();
            i++;
          }
          // Last one without readTag.
          newArray[i] = input.readString();
          this.labels = newArray;
          break;
        }
        default: {
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) {
    return mergeFromInternal(input);
  }
}
