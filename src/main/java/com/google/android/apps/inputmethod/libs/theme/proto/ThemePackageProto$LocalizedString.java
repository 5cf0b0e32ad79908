/*
 * Protocol buffer message holding a value string as field 1 and a locale string as field 2, each
 * with a presence bit in bitField. Parsing, merging and serialization all key off those bits. The
 * parse loop sets a bit when it reads a field, and a merge ORs in the other message's bits.
 * writeTo and getSerializedSize emit only fields whose bit is set, plus any kept unknown fields.
 * The a method dispatches these operations by number, and the static block uses it to freeze
 * DEFAULT_INSTANCE, which every Builder starts from.
 */
package com.google.android.apps.inputmethod.libs.theme.proto;

import com.google.protobuf.ByteString;

import java.io.IOException;

import unnamed.CodedInputStream;
import unnamed.CodedOutputStream;
import unnamed.DefaultInstanceBasedParser;
import unnamed.ExtensionRegistryLite;
import unnamed.GeneratedBuilder;
import unnamed.GeneratedMessageLite;
import unnamed.InvalidProtocolBufferException;
import unnamed.MergeFromVisitor;
import unnamed.ProtoIOException;
import unnamed.ProtoLookup;
import unnamed.UnknownFieldSetLite;
import unnamed.Visitor;

/**
 * Localized string for name.
 *
 */
public final class ThemePackageProto$LocalizedString extends GeneratedMessageLite<ThemePackageProto$LocalizedString, ThemePackageProto$LocalizedString.Builder> implements ThemePackageProto$LocalizedStringOrBuilder {
  /**
   * Created lazily through the a dispatch. Being volatile makes the published parser visible to
   * other threads.
   */
  public static volatile ProtoLookup PARSER;
  public static final ThemePackageProto$LocalizedString DEFAULT_INSTANCE = new ThemePackageProto$LocalizedString();

  private ThemePackageProto$LocalizedString() {}
  /**
   * Bit 0x1 marks value_ and bit 0x2 marks locale_. A field whose bit is set is written even if
   * its string is empty.
   */
  public int bitField;
  public String value_ = "";
  @Override
  public boolean hasValue() {
    return ((bitField & 0x00000001) == 0x00000001);
  }
  @Override
  public String getValue() {
    return value_;
  }
  @Override
  public ByteString
      getValueBytes() {
    return ByteString.copyFromUtf8(value_);
  }
  public String locale_ = "";
  @Override
  public boolean hasLocale() {
    return ((bitField & 0x00000002) == 0x00000002);
  }
  @Override
  public String getLocale() {
    return locale_;
  }
  @Override
  public ByteString
      getLocaleBytes() {
    return ByteString.copyFromUtf8(locale_);
  }
  @Override
  public void writeTo(CodedOutputStream output)
      throws CodedOutputStream.OutOfSpaceException, ProtoIOException {
    // Field numbers here must match the parse loop: field 1 is read under tag 10 and field 2 under
    // tag 18.
    if (((bitField & 0x00000001) == 0x00000001)) {
      output.writeString(1, getValue());
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      output.writeString(2, getLocale());
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // A value of -1 means the size has not been computed yet. After the first call the cached size
    // is returned, so later field changes would not be reflected in it.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeStringSize(1, getValue());
    }
    if (((bitField & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeStringSize(2, getLocale());
    }
    size += unknownFields.getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Localized string for name.
   *
   */
  public static final class Builder extends
      GeneratedBuilder<ThemePackageProto$LocalizedString, Builder> implements
      ThemePackageProto$LocalizedStringOrBuilder {
    Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public boolean hasValue() {
      return instance.hasValue();
    }
    @Override
    public String getValue() {
      return instance.getValue();
    }
    @Override
    public ByteString
        getValueBytes() {
      return instance.getValueBytes();
    }

    @Override
    public boolean hasLocale() {
      return instance.hasLocale();
    }
    @Override
    public String getLocale() {
      return instance.getLocale();
    }
    @Override
    public ByteString
        getLocaleBytes() {
      return instance.getLocaleBytes();
    }
  }
  /**
   * The operation number minus one selects the case. For example, the static block passes 4, which
   * lands on case 3. Numbers with no case throw UnsupportedOperationException.
   */
  @Override
  protected final Object a(
      int method,
      Object arg0, Object arg1) {
    switch (method - 1) {
      case 4: {
        // New mutable instance.
        return new ThemePackageProto$LocalizedString();
      }
      case 0:
        return DEFAULT_INSTANCE;
      case 3:
        // Make immutable; nothing to freeze here.
        return null;
      case 5:
        return new Builder();
      case 1: {
        // Merges the set fields of another message.
        Visitor visitor = (Visitor) arg0;
        ThemePackageProto$LocalizedString other = (ThemePackageProto$LocalizedString) arg1;
        // The visitor's result replaces the field, and each side's presence bit is passed along
        // with its value.
        value_ = visitor.visitString(
            hasValue(), value_,
            other.hasValue(), other.value_);
        locale_ = visitor.visitString(
            hasLocale(), locale_,
            other.hasLocale(), other.locale_);
        // Bits are ORed only for the merge visitor, so after a merge a field counts as present if
        // either message had it.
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
        // A null registry is rejected even though neither field uses extensions.
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        boolean done = false;
        while (!done) {
          try {
            // A tag is the field number shifted left by three, ORed with the wire type. So 10 is
            // field 1 and 18 is field 2, both length-delimited, and 0 ends the input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                String s = input.a_7();
                // If the field appears again, the later occurrence overwrites the earlier one.
                bitField |= 0x00000001;
                value_ = s;
                break;
              }
              case 18: {
                String s = input.a_7();
                bitField |= 0x00000002;
                locale_ = s;
                break;
              }
              default: {
                boolean parsed;
                // An end-group tag stops parsing; other unknown fields are kept.
                if ((tag & 7) == 4) {
                  parsed = false;
                } else {
                  // The shared empty default set is swapped for a private one before anything is
                  // stored in it.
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
            // Parse failures leave as an unchecked RuntimeException wrapping an
            // InvalidProtocolBufferException, and plain IOExceptions are converted to one first.
            throw new RuntimeException(e);
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()));
          }
        }
      }
      case 6:
        return DEFAULT_INSTANCE;
      case 7: {
        // The second null check inside the class lock keeps two threads from each creating a
        // parser.
        if (PARSER == null) {    synchronized (ThemePackageProto$LocalizedString.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<ThemePackageProto$LocalizedString>(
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
    // Unknown fields are locked here because case 3 does not touch them.
    DEFAULT_INSTANCE.unknownFields.isMutable = false;
  }
}
