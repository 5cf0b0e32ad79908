/*
 * Defines protobuf messages that describe a packaged theme: ThemePackageMetadata holds a version,
 * labels, description, a key border default, and nested lists of ThemeFlavor and ThemeEntry
 * messages. Each message writes its set fields in field-number order in writeTo, and
 * computeSerializedSize adds up the same fields under the same conditions so the two agree byte
 * for byte. mergeFrom reads tags in a loop until tag 0 and assigns matching fields. Fields equal
 * to their defaults (0, false, empty or null) are never written, so on reading they simply keep
 * their defaults. parseFrom is the entry point that turns raw bytes into a fresh
 * ThemePackageMetadata.
 */
package com.google.android.apps.inputmethod.libs.theme.proto.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.ExtendableMessage;
import unnamed.Locks;
import unnamed.ProtoException;
import unnamed.ProtoMessage;
import unnamed.ProtoReader;
import unnamed.ProtoWriter;
import unnamed.WireFormat;

/**
 * Wrapper of all the theme packaging related proto message Java classes
 */
public interface ThemePackageProto {
  /**
   * Describes one of the theme's variations.
   */
  public final class ThemeFlavor extends ExtendableMessage<ThemeFlavor> {

    /**
     * Shared zero-length array, created lazily; volatile so that a thread skipping the lock still
     * sees a fully published array.
     */
    private static volatile ThemeFlavor[] cachedFlavors;

    /**
     * Double-checked locking: the unlocked check avoids taking Locks.LOCK after the first call,
     * and the second check inside the lock keeps two racing threads from each creating an array.
     */
    public static ThemeFlavor[] emptyArray() {
      if (cachedFlavors == null) {
        synchronized (Locks.LOCK) {
          if (cachedFlavors == null) {
            cachedFlavors = new ThemeFlavor[0];
          }
        }
      }
      return cachedFlavors;
    }

    /**
     * Indicates the type of flavor this is.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FlavorType {
      /**
       * Source retention only, so these constants are the values that mergeFrom accepts, not an
       * annotation kept at runtime.
       */
      public static final int INVALID = 0;
      public static final int BORDER = 1;
    }

    public int type = 0;

    public String[] tags = WireFormat.EMPTY_STRING_ARRAY;

    /**
     * Starts with no unknown field data and a cached size of -1 rather than a real size.
     */
    public ThemeFlavor() {
      unknownFieldData = null;
      cachedSize = -1;
    }

    @Override
    public final void writeTo(ProtoWriter output) throws ProtoException {
      // Zero is INVALID and the default, so it is omitted and a reader falls back to it.
      if (type != 0) {
        output.writeEnum(1, type);
      }
      // One field-2 record per non-null tag; null entries are skipped here and in
      // computeSerializedSize alike.
      if (tags != null && tags.length > 0) {
        for (int i = 0; i < tags.length; i++) {
          String element = tags[i];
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
      if (type != 0) {
        size += ProtoWriter.computeEnumSize(1, type);
      }
      if (tags != null && tags.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < tags.length; i++) {
          String element = tags[i];
          if (element != null) {
            dataCount++;
            dataSize += ProtoWriter.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        // Each field-2 tag fits in one byte, so the tags add one byte per counted element; for
        // tags {"a", null, "bc"} that is 2 tag bytes plus the two length-prefixed strings, and the
        // null adds nothing.
        size += 1 * dataCount;
      }
      return size;
    }

    @Override
    public final ProtoMessage mergeFrom(ProtoReader input) {
      while (true) {
        int tag = input.readTag();
        // Tags use the protobuf encoding field number times 8 plus wire type: 8 is field 1 as a
        // varint, 18 is field 2 length-delimited.
        switch (tag) {
          case 0:
            return this;
          case 8:
          {
            int value = input.readInt32();
            // Only INVALID and BORDER are stored; any other number is dropped and type keeps its
            // previous value.
            switch (value) {
              case FlavorType.INVALID:
              case FlavorType.BORDER:
                type = value;
                break;
            }
            break;
          }
          case 18:
          {
            // The new array gets room for the run of field-2 records about to be read, appended
            // after any tags already present; with 2 existing tags and 3 incoming records,
            // newArray has length 5 and reading starts at index 2.
            int length = WireFormat.repeatedFieldArrayLength(input, 18);
            int i = tags == null ? 0 : tags.length;
            String[] newArray = new String[i + length];
            if (i != 0) {
              System.arraycopy(tags, 0, newArray, 0, i);
            }
            // readTag between elements consumes the field-2 tag that precedes the next element;
            // the last element is read outside the loop so the tag after it is left for the outer
            // loop.
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            tags = newArray;
            break;
          }
          // Unrecognized tags go to the base class; if it declines to handle the tag, parsing
          // stops and returns the message as built so far.
          default:
          {
            if (!super.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }
  }

  /**
   * A key/value entry of theme metadata.
   */
  public final class ThemeEntry extends ExtendableMessage<ThemeEntry> {

    private static volatile ThemeEntry[] cachedEntries;

    /**
     * Same lazy shared empty array as ThemeFlavor.emptyArray, guarded by the same lock.
     */
    public static ThemeEntry[] emptyArray() {
      if (cachedEntries == null) {
        synchronized (Locks.LOCK) {
          if (cachedEntries == null) {
            cachedEntries = new ThemeEntry[0];
          }
        }
      }
      return cachedEntries;
    }

    public String key = "";

    public String value = "";

    public ThemeEntry() {
      unknownFieldData = null;
      cachedSize = -1;
    }

    @Override
    public final void writeTo(ProtoWriter output) throws ProtoException {
      // Empty and null strings are both treated as unset and omitted, matching the "" defaults a
      // reader would restore.
      if (key != null && !key.equals("")) {
        output.writeString(1, key);
      }
      if (value != null && !value.equals("")) {
        output.writeString(2, value);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (key != null && !key.equals("")) {
        size += ProtoWriter.computeStringSize(1, key);
      }
      if (value != null && !value.equals("")) {
        size += ProtoWriter.computeStringSize(2, value);
      }
      return size;
    }

    @Override
    public final ProtoMessage mergeFrom(ProtoReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1 (key) and 18 is field 2 (value), both length-delimited; a repeated
          // key simply overwrites the earlier one.
          case 10:
          {
            key = input.readString();
            break;
          }
          case 18:
          {
            value = input.readString();
            break;
          }
          default:
          {
            if (!super.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }
  }

  /**
   * Contains metadata about the theme packed into the packaged file.
   */
  public final class ThemePackageMetadata extends ExtendableMessage<ThemePackageMetadata> {

    /**
     * Version number.
     */
    public int version = 0;

    /**
     * Labels of the theme.
     */
    public String[] labels = WireFormat.EMPTY_STRING_ARRAY;

    /**
     * Metadata about each of the theme flavors.
     */
    public ThemeFlavor[] flavors = ThemeFlavor.emptyArray();

    /**
     * Description of the theme.
     */
    public String description = "";

    /**
     * Defaults to the shared empty array, so every new message refers to the same zero-length
     * instance until parsing replaces it.
     */
    public ThemeEntry[] entries = ThemeEntry.emptyArray();

    /** Whether the keys show borders when the theme is first applied. */
    public boolean keyBorderDefault = false;

    public ThemePackageMetadata() {
      unknownFieldData = null;
      cachedSize = -1;
    }

    @Override
    public final void writeTo(ProtoWriter output) throws ProtoException {
      if (version != 0) {
        output.writeInt32(1, version);
      }
      if (labels != null && labels.length > 0) {
        for (int i = 0; i < labels.length; i++) {
          String element = labels[i];
          if (element != null) {
            output.writeString(2, element);
          }
        }
      }
      // Each non-null flavor becomes its own length-delimited field-3 record; entries below use
      // field 5 the same way.
      if (flavors != null && flavors.length > 0) {
        for (int i = 0; i < flavors.length; i++) {
          ThemeFlavor element = flavors[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      if (description != null && !description.equals("")) {
        output.writeString(4, description);
      }
      if (entries != null && entries.length > 0) {
        for (int i = 0; i < entries.length; i++) {
          ThemeEntry element = entries[i];
          if (element != null) {
            output.writeMessage(5, element);
          }
        }
      }
      // Only true is written; false is the default and needs no bytes.
      if (keyBorderDefault) {
        output.writeBool(6, keyBorderDefault);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (version != 0) {
        size += ProtoWriter.computeInt32Size(1, version);
      }
      if (labels != null && labels.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < labels.length; i++) {
          String element = labels[i];
          if (element != null) {
            dataCount++;
            dataSize += ProtoWriter.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        // One tag byte per non-null label, since field 2 has a single-byte tag.
        size += 1 * dataCount;
      }
      if (flavors != null && flavors.length > 0) {
        for (int i = 0; i < flavors.length; i++) {
          ThemeFlavor element = flavors[i];
          if (element != null) {
            size += ProtoWriter.computeMessageSize(3, element);
          }
        }
      }
      if (description != null && !description.equals("")) {
        size += ProtoWriter.computeStringSize(4, description);
      }
      if (entries != null && entries.length > 0) {
        for (int i = 0; i < entries.length; i++) {
          ThemeEntry element = entries[i];
          if (element != null) {
            size += ProtoWriter.computeMessageSize(5, element);
          }
        }
      }
      if (keyBorderDefault) {
        // A bool is one varint byte, so the field costs its tag size plus 1.
        size += ProtoWriter.computeTagSize(6) + 1;
      }
      return size;
    }

    @Override
    public final ProtoMessage mergeFrom(ProtoReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag mapping: 8 version, 18 labels, 26 flavors, 34 description, 42 entries, 48
          // keyBorderDefault.
          case 8:
          {
            version = input.readInt32();
            break;
          }
          case 18:
          {
            // Labels grow by the run of consecutive field-2 records, appended after existing
            // labels, with the same tag-consuming loop as ThemeFlavor tags.
            int length = WireFormat.repeatedFieldArrayLength(input, 18);
            int i = labels == null ? 0 : labels.length;
            String[] newArray = new String[i + length];
            if (i != 0) {
              System.arraycopy(labels, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            labels = newArray;
            break;
          }
          case 26:
          {
            // Each flavor is a new message merged from its own length-delimited bytes; earlier
            // flavors are copied over, so repeated merges accumulate.
            int length = WireFormat.repeatedFieldArrayLength(input, 26);
            int i = flavors == null ? 0 : flavors.length;
            ThemeFlavor[] newArray = new ThemeFlavor[i + length];
            if (i != 0) {
              System.arraycopy(flavors, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new ThemeFlavor();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ThemeFlavor();
            input.readMessage(newArray[i]);
            flavors = newArray;
            break;
          }
          case 34:
          {
            description = input.readString();
            break;
          }
          case 42:
          {
            // Entries are appended exactly as flavors are, one fresh ThemeEntry per field-5
            // record.
            int length = WireFormat.repeatedFieldArrayLength(input, 42);
            int i = entries == null ? 0 : entries.length;
            ThemeEntry[] newArray = new ThemeEntry[i + length];
            if (i != 0) {
              System.arraycopy(entries, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = new ThemeEntry();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ThemeEntry();
            input.readMessage(newArray[i]);
            entries = newArray;
            break;
          }
          case 48:
          {
            keyBorderDefault = input.readBool();
            break;
          }
          default:
          {
            if (!super.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Merges the bytes into a new message, so no state carries over between calls.
     */
    public static ThemePackageMetadata parseFrom(byte[] data) {
      return ProtoMessage.mergeFromBytes(new ThemePackageMetadata(), data);
    }
  }
}
