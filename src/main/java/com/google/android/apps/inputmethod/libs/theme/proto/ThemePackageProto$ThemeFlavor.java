/*
 * Protocol buffer message pairing an optional FlavorType enum, field 1 with presence bit 0x1, with
 * a repeated list of style sheet names, field 2. The parse loop accepts only enum numbers
 * FlavorType knows and keeps others as unknown fields. It grows the style sheet list on demand and
 * stops at end of input or at an end-group tag. Merging, serialization and size computation use
 * the same field numbers. The a method dispatches these operations by number, and the static block
 * uses it to freeze DEFAULT_INSTANCE together with its list.
 */
package com.google.android.apps.inputmethod.libs.theme.proto;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import unnamed.CodedInputStream;
import unnamed.CodedOutputStream;
import unnamed.DefaultInstanceBasedParser;
import unnamed.EnumLite;
import unnamed.ExtensionRegistryLite;
import unnamed.FlavorTypeValueMap;
import unnamed.GeneratedBuilder;
import unnamed.GeneratedMessageLite;
import unnamed.InvalidProtocolBufferException;
import unnamed.MergeFromVisitor;
import unnamed.ProtoIOException;
import unnamed.ProtoLookup;
import unnamed.ProtobufList;
import unnamed.ProtobufLists;
import unnamed.UnknownFieldSetLite;
import unnamed.Visitor;

/**
 * Description of a specific flavor. Flavor could be a particular screen size
 * (splits at 400, 600, 768 dp) or having or not having key border.
 *
 */
public final class ThemePackageProto$ThemeFlavor extends GeneratedMessageLite<ThemePackageProto$ThemeFlavor, ThemePackageProto$ThemeFlavor.Builder> implements ThemePackageProto$ThemeFlavorOrBuilder {
  public static volatile ProtoLookup PARSER;
  public static final ThemePackageProto$ThemeFlavor DEFAULT_INSTANCE = new ThemePackageProto$ThemeFlavor();

  private ThemePackageProto$ThemeFlavor() {}
  /**
   * These numbers are the wire values. forNumber maps them back and returns null for any other
   * number, which getType and the parse loop both rely on.
   */
  public enum FlavorType
      implements EnumLite {
    /**
     * <code>INVALID = 0;</code>
     */
    INVALID(0),
    /**
     * <code>BORDER = 1;</code>
     */
    BORDER(1),
    /**
     * <code>SW400DP = 2;</code>
     */
    SW400DP(2),
    /**
     * <code>SW600DP = 3;</code>
     */
    SW600DP(3),
    /**
     * <code>SW768DP = 4;</code>
     */
    SW768DP(4),
    ;

    /**
     * <code>INVALID = 0;</code>
     */
    public static final int INVALID_VALUE = 0;
    /**
     * <code>BORDER = 1;</code>
     */
    public static final int BORDER_VALUE = 1;
    /**
     * <code>SW400DP = 2;</code>
     */
    public static final int SW400DP_VALUE = 2;
    /**
     * <code>SW600DP = 3;</code>
     */
    public static final int SW600DP_VALUE = 3;
    /**
     * <code>SW768DP = 4;</code>
     */
    public static final int SW768DP_VALUE = 4;


    public final int getNumber() {
      return value;
    }

    /*
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     */
    public static FlavorType forNumber(int value) {
      // For example, 4 gives SW768DP and 5 gives null.
      switch (value) {
        case 0: return INVALID;
        case 1: return BORDER;
        case 2: return SW400DP;
        case 3: return SW600DP;
        case 4: return SW768DP;
        default: return null;
      }
    }

    public static ProtoLookup
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * One map instance, returned to every caller of internalGetValueMap.
     */
    public static final ProtoLookup internalValueMap =
          new FlavorTypeValueMap();

    public final int value;

    private FlavorType(int value) {
      this.value = value;
    }
  }

  public int bitField;
  /**
   * Holds the raw enum number. The parse loop stores here only numbers that forNumber recognizes.
   */
  public int type_;
  @Override
  public boolean hasType() {
    return ((bitField & 0x00000001) == 0x00000001);
  }
  @Override
  public FlavorType getType() {
    // A number forNumber does not know reads as INVALID rather than null, and an unset field with
    // type_ 0 also reads as INVALID, so hasType is what tells these cases apart.
    FlavorType result = FlavorType.forNumber(type_);
    return result == null ? FlavorType.INVALID : result;
  }

  /** Style sheets for this flavor. */
  public ProtobufList<String> styleSheets_ = (ProtobufList<String>) (ProtobufList) ProtobufLists.EMPTY_LIST;
  /** Style sheets for this flavor. */
  @Override
  public List<String>
      getStyleSheetsList() {
    return styleSheets_;
  }
  /** Style sheets for this flavor. */
  @Override
  public int getStyleSheetsCount() {
    return styleSheets_.size();
  }
  /** Style sheets for this flavor. */
  @Override
  public String getStyleSheets(int index) {
    return styleSheets_.get(index);
  }
  /** Style sheets for this flavor. */
  @Override
  public ByteString
      getStyleSheetsBytes(int index) {
    return ByteString.copyFromUtf8(
        styleSheets_.get(index));
  }

  @Override
  public void writeTo(CodedOutputStream output)
      throws CodedOutputStream.OutOfSpaceException, ProtoIOException {
    // The type is written only when its bit is set, while every style sheet entry is written in
    // list order as its own field 2 record.
    if (((bitField & 0x00000001) == 0x00000001)) {
      output.b_2(1, type_);
    }
    for (int i = 0; i < styleSheets_.size(); i++) {
      output.writeString(2, styleSheets_.get(i));
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // Cached after the first computation, so later list changes are not reflected in it.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .c(1, type_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < styleSheets_.size(); i++) {
        dataSize += CodedOutputStream
          .computeStringSizeNoTag(styleSheets_.get(i));
      }
      size += dataSize;
      // Each entry adds one tag byte because tag 18 fits in a single byte. For example, sheets "a"
      // and "bc" need (1+1)+(1+2)=5 data bytes plus 2 tag bytes, 7 in all.
      size += 1 * getStyleSheetsList().size();
    }
    size += unknownFields.getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Description of a specific flavor.
   * Flavor could be a particular screen size (splits at 400, 600, 768
   * dp) or having or not having key border.
   */
  public static final class Builder extends
      GeneratedBuilder<ThemePackageProto$ThemeFlavor, Builder> implements
      ThemePackageProto$ThemeFlavorOrBuilder {
    Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public boolean hasType() {
      return instance.hasType();
    }
    @Override
    public FlavorType getType() {
      return instance.getType();
    }

    /** Style sheets for this flavor. */
    @Override
    public List<String>
        getStyleSheetsList() {
      // The Builder hands out a read-only wrapper, while the message's own getter returns
      // styleSheets_ itself.
      return Collections.unmodifiableList(
          instance.getStyleSheetsList());
    }
    /** Style sheets for this flavor. */
    @Override
    public int getStyleSheetsCount() {
      return instance.getStyleSheetsCount();
    }
    /** Style sheets for this flavor. */
    @Override
    public String getStyleSheets(int index) {
      return instance.getStyleSheets(index);
    }
    /** Style sheets for this flavor. */
    @Override
    public ByteString
        getStyleSheetsBytes(int index) {
      return instance.getStyleSheetsBytes(index);
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object a(
      int method,
      Object arg0, Object arg1) {
    // Dispatch is on the operation number minus one; the static block's call with 4 reaches the
    // freezing case 3.
    switch (method - 1) {
      case 4: {
        // New mutable instance.
        return new ThemePackageProto$ThemeFlavor();
      }
      case 0: {
        return DEFAULT_INSTANCE;
      }
      case 3: {
        // Make immutable.
        styleSheets_.makeImmutable();
        return null;
      }
      case 5: {
        return new Builder();
      }
      case 1: {
        // Merges the set fields of another message.
        Visitor visitor = (Visitor) arg0;
        ThemePackageProto$ThemeFlavor other = (ThemePackageProto$ThemeFlavor) arg1;
        // Both presence bits go to visitInt with the values. visitList receives both lists, and
        // its result replaces styleSheets_.
        type_ = visitor.visitInt(hasType(), type_,
            other.hasType(), other.type_);
        styleSheets_= visitor.visitList(styleSheets_,
            other.styleSheets_);
        // Only the merge visitor ORs in the other message's bits, so the type becomes present if
        // either side had it.
        if (visitor == MergeFromVisitor.INSTANCE) {
          bitField |= other.bitField;
        }
        return this;
      }
      case 2: {
        // Parses from a stream, then falls through to return the default instance.
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 8 is field 1 as a varint, one shifted left by three with wire type 0, and tag
              // 18 is field 2, length-delimited.
              case 8: {
                int rawValue = input.e();
                if (FlavorType.forNumber(rawValue) == null) {
                  // Unrecognized enum values are kept as unknown varint fields.
                  if (unknownFields == UnknownFieldSetLite.DEFAULT_INSTANCE) {
                    unknownFields = new UnknownFieldSetLite();
                  }
                  unknownFields.checkMutable();
                  // The raw number is kept under tag 8 in unknownFields instead of type_, and the
                  // presence bit is not set.
                  unknownFields.storeField(8, Long.valueOf(rawValue));
                } else {
                  bitField |= 0x00000001;
                  type_ = rawValue;
                }
                break;
              }
              case 18: {
                String s = input.a_7();
                // A list that reports itself not modifiable is replaced by a mutable copy first.
                // The capacity is 10 for an empty list and otherwise double the size, so 3 entries
                // give 6.
                if (!styleSheets_.isModifiable()) {
                  ProtobufList<String> current = styleSheets_;
                  int size = current.size();
                  styleSheets_ = current.mutableCopyWithCapacity(size == 0 ? 10 : size << 1);
                }
                styleSheets_.add(s);
                break;
              }
              default: {
                boolean parsed;
                // An end-group tag stops parsing; other unknown fields are kept.
                if ((tag & 7) == 4) {
                  parsed = false;
                } else {
                  if (unknownFields == UnknownFieldSetLite.DEFAULT_INSTANCE) {
                    unknownFields = new UnknownFieldSetLite();
                  }
                  parsed = unknownFields.mergeFieldFrom(tag, input);
                }
                if (!parsed) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e);
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()));
          }
        }
      }
      case 6: {
        return DEFAULT_INSTANCE;
      }
      case 7: {
        // A lazily built parser shared by all callers; the inner check under the class lock stops
        // a second one from being created.
        if (PARSER == null) {    synchronized (ThemePackageProto$ThemeFlavor.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<ThemePackageProto$ThemeFlavor>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  static {
    // Makes the default instance immutable.
    DEFAULT_INSTANCE.a(4, null, null);
    // Unknown fields are frozen here because case 3 freezes only the style sheet list.
    DEFAULT_INSTANCE.unknownFields.isMutable = false;
  }
}
