/*
 * Holds the value of one style property as a protocol buffer message. It has optional scalars
 * (color, string, deprecated int and float, double) and repeated lists of color states, gravities
 * and scale modes. Bits 1, 2, 4, 8 and 16 of bitField record scalar presence, while a list counts
 * as present when it is non-empty. dynamicMethod parses wire tags into these fields, and writeTo
 * and getSerializedSize emit them in field-number order, followed by unknown fields kept while
 * parsing. StylePropertyValueBuilder delegates its reads to the wrapped message, and Gravity and
 * ScaleMode name the numbers held in gravities_ and scaleModes_.
 */
package com.google.android.apps.inputmethod.libs.theme.proto;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import unnamed.GravityConverter;
import unnamed.GravityValueMap;
import unnamed.ScaleModeConverter;
import unnamed.ScaleModeValueMap;
import unnamed.DefaultParser;
import unnamed.InputReader;
import unnamed.OutputWriter;
import unnamed.ExtensionRegistryLite;
import unnamed.GeneratedMessage;
import unnamed.MessageBuilder;
import unnamed.EnumLite;
import unnamed.IntList;
import unnamed.EnumList;
import unnamed.EnumConverter;
import unnamed.ObjectList;
import unnamed.ParseException;
import unnamed.UninitializedException;
import unnamed.Visitors;
import unnamed.Visitor;
import unnamed.EmptyIntLists;
import unnamed.EmptyObjectLists;
import unnamed.UnknownFields;
import unnamed.Parser;

/** Protocol buffer holding the value of a single style property. */
public final class StyleSheetProto$StylePropertyValue extends GeneratedMessage<StyleSheetProto$StylePropertyValue, StyleSheetProto$StylePropertyValue.StylePropertyValueBuilder> implements StyleSheetProto$StylePropertyValueOrBuilder {
  @SuppressWarnings("unchecked")
  private StyleSheetProto$StylePropertyValue() {
    stringValue_ = "";
    deprecatedColorStates_ = (ObjectList<StyleSheetProto$ColorState>) (ObjectList) EmptyObjectLists.EMPTY_LIST;
    gravities_ = EmptyIntLists.EMPTY_INT_LIST;
    scaleModes_ = EmptyIntLists.EMPTY_INT_LIST;
  }
  /**
   * Presence bits: 1 color, 2 string, 4 deprecated uint32, 8 deprecated float, 16 double.
   */
  public int bitField;
  public int color_;
  @Override
  public boolean hasColor() {
    return ((bitField & 1) == 1);
  }
  @Override
  public int getColor() {
    return color_;
  }
  public String stringValue_;
  @Override
  public boolean hasStringValue() {
    return ((bitField & 2) == 2);
  }
  @Override
  public String getStringValue() {
    return stringValue_;
  }
  @Override
  public ByteString getStringValueBytes() {
    // Encodes the string as UTF-8 into a new ByteString on every call.
    return ByteString.copyFromUtf8(stringValue_);
  }
  public int deprecatedUint32Value_;
  @Override
  @Deprecated
  public boolean hasDeprecatedUint32Value() {
    return ((bitField & 4) == 4);
  }
  @Override
  @Deprecated
  public int getDeprecatedUint32Value() {
    return deprecatedUint32Value_;
  }
  /**
   * Nested ColorState messages, returned as they are by the getter; the builder's getter wraps
   * them in an unmodifiable view.
   */
  public ObjectList<StyleSheetProto$ColorState> deprecatedColorStates_;
  @Override
  @Deprecated
  public List<StyleSheetProto$ColorState> getDeprecatedColorStatesList() {
    return deprecatedColorStates_;
  }
  @Override
  @Deprecated
  public int getDeprecatedColorStatesCount() {
    return deprecatedColorStates_.size();
  }
  @Override
  @Deprecated
  public StyleSheetProto$ColorState getDeprecatedColorStates(int index) {
    return deprecatedColorStates_.get(index);
  }
  /**
   * Raw Gravity numbers; during parsing only numbers that Gravity.forNumber recognizes are added.
   */
  public IntList gravities_ = EmptyIntLists.EMPTY_INT_LIST;
  public static final EnumConverter<Integer, Gravity> gravitiesConverter = new GravityConverter();
  @Override
  public List<Gravity> getGravitiesList() {
    return new EnumList<Gravity>(gravities_, gravitiesConverter);
  }
  @Override
  public int getGravitiesCount() {
    return gravities_.size();
  }
  @Override
  public Gravity getGravities(int index) {
    return gravitiesConverter.findValueByNumber(gravities_.getInt(index));
  }
  /**
   * Raw ScaleMode numbers, filled the same way as gravities_.
   */
  public IntList scaleModes_ = EmptyIntLists.EMPTY_INT_LIST;
  public static final EnumConverter<Integer, ScaleMode> scaleModesConverter = new ScaleModeConverter();
  @Override
  public List<ScaleMode> getScaleModesList() {
    return new EnumList<ScaleMode>(scaleModes_, scaleModesConverter);
  }
  @Override
  public int getScaleModesCount() {
    return scaleModes_.size();
  }
  @Override
  public ScaleMode getScaleModes(int index) {
    return scaleModesConverter.findValueByNumber(scaleModes_.getInt(index));
  }
  /**
   * Written under field 9 as the raw 32-bit pattern of the float.
   */
  public float deprecatedFloatValue_;
  @Override
  @Deprecated
  public boolean hasDeprecatedFloatValue() {
    return ((bitField & 8) == 8);
  }
  @Override
  @Deprecated
  public float getDeprecatedFloatValue() {
    return deprecatedFloatValue_;
  }
  public double doubleValue_;
  @Override
  public boolean hasDoubleValue() {
    return ((bitField & 16) == 16);
  }
  @Override
  public double getDoubleValue() {
    return doubleValue_;
  }
  @Override
  public void writeTo(OutputWriter output)
      throws OutputWriter.WriteException, UninitializedException {
    // Fields are written in ascending field-number order: 1, 2, 3, 4, 5, 6, 9, 10; scalars appear
    // only when their presence bit is set.
    if (((bitField & 1) == 1)) {
      output.writeInt32(1, color_);
    }
    if (((bitField & 2) == 2)) {
      output.writeString(2, getStringValue());
    }
    if (((bitField & 4) == 4)) {
      output.writeInt32(3, deprecatedUint32Value_);
    }
    // Each color state is written as a nested message under field 4.
    for (int i = 0; i < deprecatedColorStates_.size(); i++) {
      output.writeMessage(4, deprecatedColorStates_.get(i));
    }
    // Gravities and scale modes are written unpacked, one tag per element, matching the tag 40 and
    // 48 branches of the parser.
    for (int i = 0; i < gravities_.size(); i++) {
      output.writeEnum(5, gravities_.getInt(i));
    }
    for (int i = 0; i < scaleModes_.size(); i++) {
      output.writeEnum(6, scaleModes_.getInt(i));
    }
    if (((bitField & 8) == 8)) {
      // floatToRawIntBits writes the float's exact bit pattern, NaN payloads included, as a fixed
      // 4-byte value.
      output.writeFixed32(9, Float.floatToRawIntBits(deprecatedFloatValue_));
    }
    if (((bitField & 16) == 16)) {
      output.writeDouble(10, doubleValue_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 marks a size not yet computed; the result is cached in memoizedSize and returned directly
    // on later calls.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField & 1) == 1)) {
      size += OutputWriter.computeInt32Size(1, color_);
    }
    if (((bitField & 2) == 2)) {
      size += OutputWriter.computeStringSize(2, getStringValue());
    }
    if (((bitField & 4) == 4)) {
      size += OutputWriter.computeInt32Size(3, deprecatedUint32Value_);
    }
    for (int i = 0; i < deprecatedColorStates_.size(); i++) {
      size += OutputWriter.computeMessageSize(4, deprecatedColorStates_.get(i));
    }
    {
      int dataSize = 0;
      for (int i = 0; i < gravities_.size(); i++) {
        dataSize += OutputWriter.computeEnumSizeNoTag(gravities_.getInt(i));
      }
      size += dataSize;
      // One tag byte per gravity, since tag 40 (field 5, varint) fits in one byte; gravities 1, 2
      // and 4 take 3 value bytes plus 3 tag bytes, 6 in all.
      size += 1 * gravities_.size();
    }
    {
      int dataSize = 0;
      for (int i = 0; i < scaleModes_.size(); i++) {
        dataSize += OutputWriter.computeEnumSizeNoTag(scaleModes_.getInt(i));
      }
      size += dataSize;
      // Likewise one tag byte per scale mode, because tag 48 also fits in one byte.
      size += 1 * scaleModes_.size();
    }
    if (((bitField & 8) == 8)) {
      // Float and double are fixed width, so only the field number is needed to size them.
      size += OutputWriter.computeFloatSize(9);
    }
    if (((bitField & 16) == 16)) {
      size += OutputWriter.computeDoubleSize(10);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(int method, Object arg0,
                               Object arg1) {
    // method - 1 selects the operation: 5 new instance, 1 and 7 default instance, 4 freeze lists,
    // 6 builder, 2 visit, 3 parse, 8 parser; anything else throws.
    switch (method - 1) {
      case 4: {
        // new instance
        return new StyleSheetProto$StylePropertyValue();
      }
      case 0: {
        return DEFAULT_INSTANCE;
      }
      case 3: {
        // make immutable
        deprecatedColorStates_.makeImmutable();
        gravities_.makeImmutable();
        scaleModes_.makeImmutable();
        return null;
      }
      case 5: {
        // new builder
        return new StylePropertyValueBuilder();
      }
      case 1: {
        // visit
        Visitor visitor = (Visitor) arg0;
        StyleSheetProto$StylePropertyValue other = (StyleSheetProto$StylePropertyValue) arg1;
        color_ = visitor.visit(hasColor(), color_,
            other.hasColor(), other.color_);
        stringValue_ = visitor.visit(hasStringValue(), stringValue_,
            other.hasStringValue(), other.stringValue_);
        deprecatedUint32Value_ = visitor.visit(hasDeprecatedUint32Value(), deprecatedUint32Value_,
            other.hasDeprecatedUint32Value(), other.deprecatedUint32Value_);
        deprecatedColorStates_= visitor.visit(deprecatedColorStates_, other.deprecatedColorStates_);
        gravities_ = visitor.visit(gravities_, other.gravities_);
        scaleModes_ = visitor.visit(scaleModes_, other.scaleModes_);
        deprecatedFloatValue_ = visitor.visit(hasDeprecatedFloatValue(), deprecatedFloatValue_,
            other.hasDeprecatedFloatValue(), other.deprecatedFloatValue_);
        doubleValue_ = visitor.visit(hasDoubleValue(), doubleValue_,
            other.hasDoubleValue(), other.doubleValue_);
        // Only a merge ORs in the other message's presence bits, so fields set on other count as
        // set here afterwards.
        if (visitor == Visitors.MERGE_VISITOR) {
          this.bitField |= other.bitField;
        }
        return this;
      }
      case 2: {
        // merge from input
        InputReader input = (InputReader) arg0;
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
              case 0: {
                done = true;
                break;
              }
              // Tag 8 is field 1 (color) as a varint.
              case 8: {
                bitField |= 1;
                color_ = input.readInt32();
                break;
              }
              // Tag 18 is field 2 (string), length-delimited; the string is read before its
              // presence bit is set.
              case 18: {
                String s = input.readString();
                bitField |= 2;
                stringValue_ = s;
                break;
              }
              // Tag 24 is field 3 as a varint.
              case 24: {
                bitField |= 4;
                deprecatedUint32Value_ = input.readInt32();
                break;
              }
              // Tag 34 is field 4: one nested ColorState, parsed against its default instance and
              // appended.
              case 34: {
                // Copy-on-write growth: an empty list gets capacity 10, and a list of n elements
                // gets 2n.
                if (!deprecatedColorStates_.isModifiable()) {
                  ObjectList<StyleSheetProto$ColorState> m = deprecatedColorStates_;
                  int newSize = m.size() == 0 ? 10 : m.size() * 2;
                  deprecatedColorStates_ = m.mutableCopyWithCapacity(newSize);
                }
                deprecatedColorStates_.add(input.readMessage(StyleSheetProto$ColorState.DEFAULT_INSTANCE, extensionRegistry));
                break;
              }
              // Tag 40 is field 5: one unpacked gravity.
              case 40: {
                if (!gravities_.isModifiable()) {
                  IntList m = gravities_;
                  int newSize = m.size() == 0 ? 10 : m.size() * 2;
                  gravities_ = m.mutableCopyWithCapacity(newSize);
                }
                int rawValue = input.readEnum();
                Gravity value = Gravity.forNumber(rawValue);
                // Gravity numbers outside 1..4, including 0, are kept as unknown fields under the
                // same tag instead of being added.
                if (value == null) {
                  if (unknownFields == UnknownFields.DEFAULT_INSTANCE) {
                    unknownFields = new UnknownFields();
                  }
                  unknownFields.ensureMutable();
                  unknownFields.storeField(tag, Long.valueOf(((long) rawValue)));
                } else {
                  gravities_.addInt(rawValue);
                }
                break;
              }
              // Tag 42 is field 5 packed: a byte length, then enum values read until that many
              // bytes are consumed.
              case 42: {
                if (!gravities_.isModifiable()) {
                  IntList m = gravities_;
                  int newSize = m.size() == 0 ? 10 : m.size() * 2;
                  gravities_ = m.mutableCopyWithCapacity(newSize);
                }
                int length = input.readRawVarint32();
                int limit = input.pushLimit(length);
                while (input.bytesUntilLimit() > 0) {
                  int rawValue = input.readEnum();
                  Gravity value = Gravity.forNumber(rawValue);
                  if (value == null) {
                    if (unknownFields == UnknownFields.DEFAULT_INSTANCE) {
                      unknownFields = new UnknownFields();
                    }
                    unknownFields.ensureMutable();
                    // unknown packed values are kept under the unpacked tag
                    unknownFields.storeField(40, Long.valueOf(((long) rawValue)));
                  } else {
                    gravities_.addInt(rawValue);
                  }
                }
                input.popLimit(limit);
                break;
              }
              // Tag 48 is field 6: one unpacked scale mode; only 1 and 2 go into scaleModes_.
              case 48: {
                if (!scaleModes_.isModifiable()) {
                  IntList m = scaleModes_;
                  int newSize = m.size() == 0 ? 10 : m.size() * 2;
                  scaleModes_ = m.mutableCopyWithCapacity(newSize);
                }
                int rawValue = input.readEnum();
                ScaleMode value = ScaleMode.forNumber(rawValue);
                if (value == null) {
                  if (unknownFields == UnknownFields.DEFAULT_INSTANCE) {
                    unknownFields = new UnknownFields();
                  }
                  unknownFields.ensureMutable();
                  unknownFields.storeField(tag, Long.valueOf(((long) rawValue)));
                } else {
                  scaleModes_.addInt(rawValue);
                }
                break;
              }
              // Tag 50 is field 6 packed, read the same way as the packed gravities.
              case 50: {
                if (!scaleModes_.isModifiable()) {
                  IntList m = scaleModes_;
                  int newSize = m.size() == 0 ? 10 : m.size() * 2;
                  scaleModes_ = m.mutableCopyWithCapacity(newSize);
                }
                int length = input.readRawVarint32();
                int limit = input.pushLimit(length);
                while (input.bytesUntilLimit() > 0) {
                  int rawValue = input.readEnum();
                  ScaleMode value = ScaleMode.forNumber(rawValue);
                  if (value == null) {
                    if (unknownFields == UnknownFields.DEFAULT_INSTANCE) {
                      unknownFields = new UnknownFields();
                    }
                    unknownFields.ensureMutable();
                    // unknown packed values are kept under the unpacked tag
                    unknownFields.storeField(48, Long.valueOf(((long) rawValue)));
                  } else {
                    scaleModes_.addInt(rawValue);
                  }
                }
                // Returns to the enclosing limit once the packed block is consumed.
                input.popLimit(limit);
                break;
              }
              // Tag 77 is field 9 with the fixed 32-bit wire type (9 << 3 | 5 = 77).
              case 77: {
                bitField |= 8;
                deprecatedFloatValue_ = input.readFloat();
                break;
              }
              // Tag 81 is field 10 with the fixed 64-bit wire type (10 << 3 | 1 = 81).
              case 81: {
                bitField |= 16;
                doubleValue_ = input.readDouble();
                break;
              }
              default: {
                boolean keep;
                // Wire type 4, an end-group marker, stops parsing; any other unknown field is
                // merged into unknownFields and stops parsing only when the merge returns false.
                if ((tag & 7) == 4) {
                  keep = false;
                } else {
                  if (unknownFields == UnknownFields.DEFAULT_INSTANCE) {
                    unknownFields = new UnknownFields();
                  }
                  keep = unknownFields.mergeFieldFrom(tag, input);
                }
                if (!keep) {
                  done = true;
                }
                break;
              }
            }
          } catch (ParseException e) {
            // Failures surface as unchecked exceptions; I/O errors are first wrapped in a
            // ParseException.
            throw new RuntimeException(e);
          } catch (IOException e) {
            throw new RuntimeException(new ParseException(e.getMessage()));
          }
        }
        // falls through to return the default instance
      }
      case 6: {
        return DEFAULT_INSTANCE;
      }
      case 7: {
        // Lazily creates the shared parser under the class lock; the volatile field makes the
        // result visible to other threads.
        if (PARSER == null) {
          synchronized (StyleSheetProto$StylePropertyValue.class) {
            if (PARSER == null) {
              PARSER = new DefaultParser<StyleSheetProto$StylePropertyValue>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  public static volatile Parser PARSER;
  public static final StyleSheetProto$StylePropertyValue DEFAULT_INSTANCE;
  static {
    // The default instance is frozen through method 4, so its empty lists cannot be changed in
    // place.
    DEFAULT_INSTANCE = new StyleSheetProto$StylePropertyValue();
    DEFAULT_INSTANCE.dynamicMethod(4, null, null);
    DEFAULT_INSTANCE.unknownFields.isMutable = false;
  }

  /**
   * Builder whose reads forward to its wrapped instance, starting from DEFAULT_INSTANCE.
   */
  public static final class StylePropertyValueBuilder extends
      MessageBuilder<StyleSheetProto$StylePropertyValue, StylePropertyValueBuilder>
      implements StyleSheetProto$StylePropertyValueOrBuilder {
    StylePropertyValueBuilder() {
      super(DEFAULT_INSTANCE);
    }

    @Override
    public boolean hasColor() {
       return instance.hasColor();
     }
    @Override
    public int getColor() {
       return instance.getColor();
     }
    @Override
    public boolean hasStringValue() {
       return instance.hasStringValue();
     }
    @Override
    public String getStringValue() {
       return instance.getStringValue();
     }
    @Override
    public ByteString getStringValueBytes() {
       return instance.getStringValueBytes();
     }
    @Override
    @Deprecated
    public boolean hasDeprecatedUint32Value() {
       return instance.hasDeprecatedUint32Value();
     }
    @Override
    @Deprecated
    public int getDeprecatedUint32Value() {
       return instance.getDeprecatedUint32Value();
     }
    @Override
    @Deprecated
    public List<StyleSheetProto$ColorState> getDeprecatedColorStatesList() {
       // Unlike the message's own getter, this returns an unmodifiable view of the color state
       // list.
       return Collections.unmodifiableList(instance.getDeprecatedColorStatesList());
     }
    @Override
    @Deprecated
    public int getDeprecatedColorStatesCount() {
       return instance.getDeprecatedColorStatesCount();
     }
    @Override
    @Deprecated
    public StyleSheetProto$ColorState getDeprecatedColorStates(int index) {
       return instance.getDeprecatedColorStates(index);
     }
    @Override
    public List<Gravity> getGravitiesList() {
       return instance.getGravitiesList();
     }
    @Override
    public int getGravitiesCount() {
       return instance.getGravitiesCount();
     }
    @Override
    public Gravity getGravities(int index) {
       return instance.getGravities(index);
     }
    @Override
    public List<ScaleMode> getScaleModesList() {
       return instance.getScaleModesList();
     }
    @Override
    public int getScaleModesCount() {
       return instance.getScaleModesCount();
     }
    @Override
    public ScaleMode getScaleModes(int index) {
       return instance.getScaleModes(index);
     }
    @Override
    @Deprecated
    public boolean hasDeprecatedFloatValue() {
       return instance.hasDeprecatedFloatValue();
     }
    @Override
    @Deprecated
    public float getDeprecatedFloatValue() {
       return instance.getDeprecatedFloatValue();
     }
    @Override
    public boolean hasDoubleValue() {
       return instance.hasDoubleValue();
     }
    @Override
    public double getDoubleValue() {
       return instance.getDoubleValue();
     }
  }
/**
 * Gravity numbers start at 1, so forNumber(0) returns null and a 0 read from input is kept as
 * unknown.
 */
public enum Gravity implements EnumLite {
  GRAVITY_BOTTOM(1),
  GRAVITY_LEFT(2),
  GRAVITY_RIGHT(3),
  GRAVITY_TOP(4),
  ;
  public static final int GRAVITY_BOTTOM_VALUE = 1;
  public static final int GRAVITY_LEFT_VALUE = 2;
  public static final int GRAVITY_RIGHT_VALUE = 3;
  public static final int GRAVITY_TOP_VALUE = 4;

  public final int getNumber() { return value; }

  public static Gravity forNumber(int value) {
    switch (value) {
      case 1: return GRAVITY_BOTTOM;
      case 2: return GRAVITY_LEFT;
      case 3: return GRAVITY_RIGHT;
      case 4: return GRAVITY_TOP;
      default: return null;
    }
  }

  public static Parser internalGetValueMap() {
    return internalValueMap;
  }
  public static final Parser internalValueMap =
      new GravityValueMap();
  public final int value;

  Gravity(int value) {
    this.value = value;
  }
}
/**
 * Only 1 and 2 are defined; forNumber returns null for any other number.
 */
public enum ScaleMode implements EnumLite {
  SCALE_MODE_FILL_HORIZONTAL(1),
  SCALE_MODE_FILL_VERTICAL(2),
  ;
  public static final int SCALE_MODE_FILL_HORIZONTAL_VALUE = 1;
  public static final int SCALE_MODE_FILL_VERTICAL_VALUE = 2;

  public final int getNumber() { return value; }

  public static ScaleMode forNumber(int value) {
    switch (value) {
      case 1: return SCALE_MODE_FILL_HORIZONTAL;
      case 2: return SCALE_MODE_FILL_VERTICAL;
      default: return null;
    }
  }

  public static Parser internalGetValueMap() {
    return internalValueMap;
  }
  public static final Parser internalValueMap =
      new ScaleModeValueMap();
  public final int value;

  ScaleMode(int value) {
    this.value = value;
  }
}

}
