/*
 * Describes a theme package (version, tags, flavors, package name, file entries and a default
 * flag) as a protobuf nano message with fields 1 to 6. writeTo emits the fields in field-number
 * order and omits each one that holds its default value (0, empty or null array, empty string,
 * false); computeSerializedSize applies the same tests so its total matches. mergeFrom, reached
 * through parseFrom for a byte array, overwrites scalar fields and appends to the three repeated
 * ones, so merging twice concatenates the lists. Nested flavor messages are parsed by their own
 * mergeFrom.
 */
package com.google.android.apps.inputmethod.libs.theme.proto.nano;

import unnamed.CodedInputByteBufferNano;
import unnamed.CodedOutputByteBufferNano;
import unnamed.ExtendableMessageNano;
import unnamed.MessageNano;
import unnamed.ProtoSerializationException;
import unnamed.ThemeFileEntry;
import unnamed.WireFormatNano;

/**
   * Metadata of a theme package.
*/
public final class ThemePackageProto$ThemePackageMetadata extends ExtendableMessageNano<ThemePackageProto$ThemePackageMetadata> {

  public int version;

  public String[] tags;

  public ThemePackageProto$ThemeFlavor[] flavors;

  public String packageName;

  public ThemeFileEntry[] files;

  public boolean isDefault;

  public ThemePackageProto$ThemePackageMetadata() {
    this.version = 0;
    this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
    // Shares the single zero-length array from getCachedFlavors; mergeFrom replaces flavors with a
    // newly allocated array rather than writing into it.
    this.flavors = ThemePackageProto$ThemeFlavor.getCachedFlavors();
    this.packageName = "";
    this.files = ThemeFileEntry.emptyArray();
    this.isDefault = false;
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
      throws ProtoSerializationException {
    if (this.version != 0) {
      output.b(1, this.version);
    }
    if (this.tags != null && this.tags.length > 0) {
      for (int i = 0; i < this.tags.length; i++) {
        String element = this.tags[i];
        if (element != null) {
          output.writeString(2, element);
        }
      }
    }
    if (this.flavors != null && this.flavors.length > 0) {
      for (int i = 0; i < this.flavors.length; i++) {
        ThemePackageProto$ThemeFlavor element = this.flavors[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    // An empty packageName counts as unset and is not written, so it reads back as the "" the
    // constructor sets.
    if (this.packageName != null && !this.packageName.equals("")) {
      output.writeString(4, this.packageName);
    }
    if (this.files != null && this.files.length > 0) {
      for (int i = 0; i < this.files.length; i++) {
        ThemeFileEntry element = this.files[i];
        if (element != null) {
          output.writeMessage(5, element);
        }
      }
    }
    // Only true is written; false is the default and costs no bytes.
    if (this.isDefault) {
      output.writeBool(6, this.isDefault);
    }
    super.writeTo(output);
  }

  @Override
  protected final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.version != 0) {
      size += CodedOutputByteBufferNano.b_4(1, this.version);
    }
    if (this.tags != null && this.tags.length > 0) {
      int dataCount = 0;
      int dataSize = 0;
      for (int i = 0; i < this.tags.length; i++) {
        String element = this.tags[i];
        if (element != null) {
          dataCount++;
          dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
        }
      }
      size += dataSize;
      // One tag byte per tag string, since tag 18 fits in a single varint byte; null strings add
      // neither tag nor payload, as in writeTo.
      size += 1 * dataCount;
    }
    if (this.flavors != null && this.flavors.length > 0) {
      for (int i = 0; i < this.flavors.length; i++) {
        ThemePackageProto$ThemeFlavor element = this.flavors[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    if (this.packageName != null && !this.packageName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.packageName);
    }
    if (this.files != null && this.files.length > 0) {
      for (int i = 0; i < this.files.length; i++) {
        ThemeFileEntry element = this.files[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(5, element);
        }
      }
    }
    if (this.isDefault) {
      // A bool is one varint byte, so the field costs its tag (one byte for field 6) plus 1.
      size += CodedOutputByteBufferNano.computeTagSize(6) + 1;
    }
    return size;
  }

  /**
   * Builds a fresh message and fills it from the whole byte array through MessageNano.mergeFrom.
   */
  public static ThemePackageProto$ThemePackageMetadata parseFrom(byte[] data) {
    return MessageNano.mergeFrom(new ThemePackageProto$ThemePackageMetadata(), data);
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint; a later occurrence overwrites an earlier one.
        case 8: {
          this.version = input.c();
          break;
        }
        case 18: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = this.tags == null ? 0 : this.tags.length;
          String[] newArray = new String[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.tags, 0, newArray, 0, i);
          }
          while (i < newArray.length - 1) {
            newArray[i] = input.readString();
            input.readTag();
            i++;
          }
          // Last one without readTag.
          newArray[i] = input.readString();
          this.tags = newArray;
          break;
        }
        // Tag 26 is field 3, length-delimited. With no prior flavors (the shared zero-length
        // array), i is 0 and no copy is made; two consecutive flavor tags give an array of length
        // 2, the first read followed by readTag and the second read alone, leaving the outer loop
        // to read the next tag.
        case 26: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = this.flavors == null ? 0 : this.flavors.length;
          ThemePackageProto$ThemeFlavor[] newArray = new ThemePackageProto$ThemeFlavor[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.flavors, 0, newArray, 0, i);
          }
          while (i < newArray.length - 1) {
            newArray[i] = new ThemePackageProto$ThemeFlavor();
            input.readMessage(newArray[i]);
            input.readTag();
            i++;
          }
          // Last one without readTag.
          newArray[i] = new ThemePackageProto$ThemeFlavor();
          input.readMessage(newArray[i]);
          this.flavors = newArray;
          break;
        }
        case 34: {
          this.packageName = input.readString();
          break;
        }
        // Tag 42 is field 5; file entries are appended after the existing ones in the same way as
        // flavors.
        case 42: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
          int i = this.files == null ? 0 : this.files.length;
          ThemeFileEntry[] newArray = new ThemeFileEntry[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.files, 0, newArray, 0, i);
          }
          while (i < newArray.length - 1) {
            newArray[i] = new ThemeFileEntry();
            input.readMessage(newArray[i]);
            input.readTag();
            i++;
          }
          // Last one without readTag.
          newArray[i] = new ThemeFileEntry();
          input.readMessage(newArray[i]);
          this.files = newArray;
          break;
        }
        // Tag 48 is field 6 as a varint, that is (6 << 3) | 0.
        case 48: {
          this.isDefault = input.readBool();
          break;
        }
        default: {
          // When storeUnknownField reports false, parsing ends here and the message built so far
          // is returned.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

}
