/*
 * Assigns a style property either a value or a variable for a list of selector strings, as a
 * protocol buffer message. dynamicMethod parses selectors, the property enum, a nested
 * StylePropertyValue and a variable name from wire tags. writeTo and getSerializedSize emit them
 * in field order 1 to 4, followed by unknown fields kept while parsing. Bits 1, 2 and 4 of
 * bitField record whether property, value and variable are present. StyleRuleBuilder forwards its
 * reads to the wrapped message, and StylePropertyName names the property numbers 0 to 29.
 */
package com.google.android.apps.inputmethod.libs.theme.proto;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import unnamed.StylePropertyNameValueMap;
import unnamed.DefaultParser;
import unnamed.InputReader;
import unnamed.OutputWriter;
import unnamed.ExtensionRegistryLite;
import unnamed.GeneratedMessage;
import unnamed.MessageBuilder;
import unnamed.EnumLite;
import unnamed.ObjectList;
import unnamed.ParseException;
import unnamed.UninitializedException;
import unnamed.Visitors;
import unnamed.Visitor;
import unnamed.EmptyObjectLists;
import unnamed.UnknownFields;
import unnamed.Parser;

/**
 * Protocol buffer that assigns a style property a value, or a variable, for the
 * given selectors.
 */
public final class StyleSheetProto$StyleRule extends GeneratedMessage<StyleSheetProto$StyleRule, StyleSheetProto$StyleRule.StyleRuleBuilder> implements StyleSheetProto$StyleRuleOrBuilder {
  @SuppressWarnings("unchecked")
  private StyleSheetProto$StyleRule() {
    // Starts from the shared empty list; parsing replaces it with a mutable copy before the first
    // add.
    selectors_ = (ObjectList<String>) (ObjectList) EmptyObjectLists.EMPTY_LIST;
    variable_ = "";
  }
  /**
   * Presence bits: 1 property, 2 value, 4 variable.
   */
  public int bitField;
  public ObjectList<String> selectors_;
  @Override
  public List<String> getSelectorsList() {
    // Returns the stored list itself; the builder's version wraps it in an unmodifiable view.
    return selectors_;
  }
  @Override
  public int getSelectorsCount() {
    return selectors_.size();
  }
  @Override
  public String getSelectors(int index) {
    return selectors_.get(index);
  }
  @Override
  public ByteString getSelectorsBytes(int index) {
    // Encodes the selector at index as UTF-8 into a new ByteString on each call.
    return ByteString.copyFromUtf8(selectors_.get(index));
  }
  /**
   * Raw property number; parsing stores only numbers that StylePropertyName recognizes.
   */
  public int property_;
  @Override
  public boolean hasProperty() {
    return ((bitField & 1) == 1);
  }
  @Override
  public StylePropertyName getProperty() {
    // A number with no enum constant maps to NONE instead of null, and an unset property (0) also
    // reads as NONE, so callers get a non-null value.
    StylePropertyName result = StylePropertyName.forNumber(property_);
    return result == null ? StylePropertyName.NONE : result;
  }
  public StyleSheetProto$StylePropertyValue value_;
  @Override
  public boolean hasValue() {
    return ((bitField & 2) == 2);
  }
  @Override
  public StyleSheetProto$StylePropertyValue getValue() {
    // An unset value reads as the StylePropertyValue default instance rather than null.
    return value_ == null ? StyleSheetProto$StylePropertyValue.DEFAULT_INSTANCE : value_;
  }
  public String variable_;
  @Override
  public boolean hasVariable() {
    return ((bitField & 4) == 4);
  }
  @Override
  public String getVariable() {
    return variable_;
  }
  @Override
  public ByteString getVariableBytes() {
    return ByteString.copyFromUtf8(variable_);
  }
  @Override
  public void writeTo(OutputWriter output)
      throws OutputWriter.WriteException, UninitializedException {
    // Each selector is written as its own field 1 string.
    for (int i = 0; i < selectors_.size(); i++) {
      output.writeString(1, selectors_.get(i));
    }
    if (((bitField & 1) == 1)) {
      output.writeEnum(2, property_);
    }
    if (((bitField & 2) == 2)) {
      // Writes through getValue(), which substitutes the default instance when value_ is null.
      output.writeMessage(3, getValue());
    }
    if (((bitField & 4) == 4)) {
      output.writeString(4, getVariable());
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    {
      int dataSize = 0;
      for (int i = 0; i < selectors_.size(); i++) {
        dataSize += OutputWriter
            .computeStringSizeNoTag(selectors_.get(i));
      }
      size += dataSize;
      // Adds one tag byte per selector, since tag 10 (field 1, length-delimited) fits in one byte;
      // selectors "a" and "bc" take 1+1 and 1+2 bytes for length and text, plus 2 tag bytes, 7 in
      // all.
      size += 1 * getSelectorsList().size();
    }
    if (((bitField & 1) == 1)) {
      size += OutputWriter.computeEnumSize(2, property_);
    }
    if (((bitField & 2) == 2)) {
      size += OutputWriter.computeMessageSize(3, getValue());
    }
    if (((bitField & 4) == 4)) {
      size += OutputWriter.computeStringSize(4, getVariable());
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(int method, Object arg0,
                               Object arg1) {
    // method - 1 picks the operation: 5 new instance, 1 and 7 default instance, 4 freeze
    // selectors, 6 builder, 2 visit, 3 parse, 8 parser; anything else throws.
    switch (method - 1) {
      case 4: {
        // new instance
        return new StyleSheetProto$StyleRule();
      }
      case 0: {
        return DEFAULT_INSTANCE;
      }
      case 3: {
        // make immutable
        selectors_.makeImmutable();
        return null;
      }
      case 5: {
        // new builder
        return new StyleRuleBuilder();
      }
      case 1: {
        // visit
        Visitor visitor = (Visitor) arg0;
        StyleSheetProto$StyleRule other = (StyleSheetProto$StyleRule) arg1;
        selectors_= visitor.visit(selectors_, other.selectors_);
        property_ = visitor.visit(hasProperty(), property_,
            other.hasProperty(), other.property_);
        // The nested value is combined by the visitor without presence flags; its presence bit is
        // carried over by the merge below.
        value_ = visitor.visit(value_, other.value_);
        variable_ = visitor.visit(hasVariable(), variable_,
            other.hasVariable(), other.variable_);
        // Only a merge ORs in the other rule's presence bits.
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
              // Tag 10 is field 1: one selector string, appended after copy-on-write growth
              // (capacity 10 when empty, otherwise double).
              case 10: {
                String s = input.readString();
                if (!selectors_.isModifiable()) {
                  ObjectList<String> m = selectors_;
                  int newSize = m.size() == 0 ? 10 : m.size() * 2;
                  selectors_ = m.mutableCopyWithCapacity(newSize);
                }
                selectors_.add(s);
                break;
              }
              case 16: {
                // Tag 16 is field 2, the property enum.
                int rawValue = input.readEnum();
                StylePropertyName value = StylePropertyName.forNumber(rawValue);
                // An unknown property number leaves property_ and bit 1 untouched and is kept in
                // unknownFields under tag 16, so hasProperty stays false.
                if (value == null) {
                  if (unknownFields == UnknownFields.DEFAULT_INSTANCE) {
                    unknownFields = new UnknownFields();
                  }
                  unknownFields.ensureMutable();
                  unknownFields.storeField(tag, Long.valueOf(((long) rawValue)));
                } else {
                  bitField |= 1;
                  property_ = rawValue;
                }
                break;
              }
              // Tag 26 is field 3, the nested value; when one was already read, the new occurrence
              // is merged onto it instead of replacing it.
              case 26: {
                StyleSheetProto$StylePropertyValue.StylePropertyValueBuilder subBuilder;
                if (((bitField & 2) == 2)) {
                  // builder seeded with the value read so far
                  StyleSheetProto$StylePropertyValue previous = value_;
                  // dynamicMethod(6) runs case 5, giving a fresh builder, which is then filled
                  // with the previous value.
                  MessageBuilder builder = (MessageBuilder) previous.dynamicMethod(6, null, null);
                  builder.mergeFrom(previous);
                  subBuilder = (StyleSheetProto$StylePropertyValue.StylePropertyValueBuilder) builder;
                } else {
                  subBuilder = null;
                }
                // Parses the new occurrence on its own against the default instance, before any
                // merge.
                value_ = (StyleSheetProto$StylePropertyValue) input.readMessage(StyleSheetProto$StylePropertyValue.DEFAULT_INSTANCE, extensionRegistry);
                if (subBuilder != null) {
                  // Merges the newer occurrence onto the earlier one and keeps the combined
                  // message as value_.
                  subBuilder.mergeFrom(value_);
                  value_ = (StyleSheetProto$StylePropertyValue) subBuilder.buildPartial();
                }
                bitField |= 2;
                break;
              }
              // Tag 34 is field 4, the variable name.
              case 34: {
                String s = input.readString();
                bitField |= 4;
                variable_ = s;
                break;
              }
              default: {
                boolean keep;
                // The end-group wire type stops parsing; other unknown tags are kept, and a false
                // result from mergeFieldFrom also stops it.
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
            // Parse and I/O errors are rethrown unchecked, with I/O errors wrapped in a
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
        // Creates the parser once under the class lock; the volatile field publishes it to other
        // threads.
        if (PARSER == null) {
          synchronized (StyleSheetProto$StyleRule.class) {
            if (PARSER == null) {
              PARSER = new DefaultParser<StyleSheetProto$StyleRule>(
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
  public static final StyleSheetProto$StyleRule DEFAULT_INSTANCE;
  static {
    // Method 4 freezes the default instance's selector list, and its unknown fields are then made
    // immutable.
    DEFAULT_INSTANCE = new StyleSheetProto$StyleRule();
    DEFAULT_INSTANCE.dynamicMethod(4, null, null);
    DEFAULT_INSTANCE.unknownFields.isMutable = false;
  }

  /**
   * Builder that reads through to its wrapped instance, starting from DEFAULT_INSTANCE.
   */
  public static final class StyleRuleBuilder extends
      MessageBuilder<StyleSheetProto$StyleRule, StyleRuleBuilder>
      implements StyleSheetProto$StyleRuleOrBuilder {
    StyleRuleBuilder() {
      super(DEFAULT_INSTANCE);
    }

    @Override
    public List<String> getSelectorsList() {
       return Collections.unmodifiableList(instance.getSelectorsList());
     }
    @Override
    public int getSelectorsCount() {
       return instance.getSelectorsCount();
     }
    @Override
    public String getSelectors(int index) {
       return instance.getSelectors(index);
     }
    @Override
    public ByteString getSelectorsBytes(int index) {
       return instance.getSelectorsBytes(index);
     }
    @Override
    public boolean hasProperty() {
       return instance.hasProperty();
     }
    @Override
    public StylePropertyName getProperty() {
       return instance.getProperty();
     }
    @Override
    public boolean hasValue() {
       return instance.hasValue();
     }
    @Override
    public StyleSheetProto$StylePropertyValue getValue() {
       return instance.getValue();
     }
    @Override
    public boolean hasVariable() {
       return instance.hasVariable();
     }
    @Override
    public String getVariable() {
       return instance.getVariable();
     }
    @Override
    public ByteString getVariableBytes() {
       return instance.getVariableBytes();
     }
  }
/**
 * Property numbers stored in property_; 0 is NONE, which getProperty also returns for unmatched
 * numbers.
 */
public enum StylePropertyName implements EnumLite {
  NONE(0),
  BACKGROUND_COLOR(1),
  COLOR(2),
  BACKGROUND_ALPHA(3),
  DEPRECATED_BACKGROUND_COLOR_STATE(4),
  DEPRECATED_BACKGROUND_IMAGE(5),
  DEPRECATED_COLOR_STATE(6),
  DEPRECATED_HINT_COLOR_STATE(7),
  HINT_COLOR(8),
  ALPHA(9),
  HINT_ALPHA(10),
  BACKGROUND_IMAGE_REF(11),
  BACKGROUND_IMAGE_WIDTH(12),
  BACKGROUND_IMAGE_HEIGHT(13),
  BACKGROUND_IMAGE_GRAVITY(14),
  BACKGROUND_IMAGE_SCALE_MODE(15),
  BACKGROUND_IMAGE_TILE_MODE(16),
  ELEVATION(17),
  BACKGROUND_SHAPE(18),
  BACKGROUND_CORNER_RADIUS(19),
  TEXT_SIZE(20),
  BACKGROUND_IMAGE_BLUR_MODE(21),
  BACKGROUND_IMAGE_BLUR_RADIUS(22),
  BACKGROUND_CORNER_RADIUS_TOP_LEFT(23),
  BACKGROUND_CORNER_RADIUS_TOP_RIGHT(24),
  BACKGROUND_CORNER_RADIUS_BOTTOM_LEFT(25),
  BACKGROUND_CORNER_RADIUS_BOTTOM_RIGHT(26),
  FONT_FAMILY(27),
  TEXT_STYLE(28),
  TYPEFACE(29),
  ;
  public static final int NONE_VALUE = 0;
  public static final int BACKGROUND_COLOR_VALUE = 1;
  public static final int COLOR_VALUE = 2;
  public static final int BACKGROUND_ALPHA_VALUE = 3;
  public static final int DEPRECATED_BACKGROUND_COLOR_STATE_VALUE = 4;
  public static final int DEPRECATED_BACKGROUND_IMAGE_VALUE = 5;
  public static final int DEPRECATED_COLOR_STATE_VALUE = 6;
  public static final int DEPRECATED_HINT_COLOR_STATE_VALUE = 7;
  public static final int HINT_COLOR_VALUE = 8;
  public static final int ALPHA_VALUE = 9;
  public static final int HINT_ALPHA_VALUE = 10;
  public static final int BACKGROUND_IMAGE_REF_VALUE = 11;
  public static final int BACKGROUND_IMAGE_WIDTH_VALUE = 12;
  public static final int BACKGROUND_IMAGE_HEIGHT_VALUE = 13;
  public static final int BACKGROUND_IMAGE_GRAVITY_VALUE = 14;
  public static final int BACKGROUND_IMAGE_SCALE_MODE_VALUE = 15;
  public static final int BACKGROUND_IMAGE_TILE_MODE_VALUE = 16;
  public static final int ELEVATION_VALUE = 17;
  public static final int BACKGROUND_SHAPE_VALUE = 18;
  public static final int BACKGROUND_CORNER_RADIUS_VALUE = 19;
  public static final int TEXT_SIZE_VALUE = 20;
  public static final int BACKGROUND_IMAGE_BLUR_MODE_VALUE = 21;
  public static final int BACKGROUND_IMAGE_BLUR_RADIUS_VALUE = 22;
  public static final int BACKGROUND_CORNER_RADIUS_TOP_LEFT_VALUE = 23;
  public static final int BACKGROUND_CORNER_RADIUS_TOP_RIGHT_VALUE = 24;
  public static final int BACKGROUND_CORNER_RADIUS_BOTTOM_LEFT_VALUE = 25;
  public static final int BACKGROUND_CORNER_RADIUS_BOTTOM_RIGHT_VALUE = 26;
  public static final int FONT_FAMILY_VALUE = 27;
  public static final int TEXT_STYLE_VALUE = 28;
  public static final int TYPEFACE_VALUE = 29;

  public final int getNumber() { return value; }

  public static StylePropertyName forNumber(int value) {
    switch (value) {
      case 0: return NONE;
      case 1: return BACKGROUND_COLOR;
      case 2: return COLOR;
      case 3: return BACKGROUND_ALPHA;
      case 4: return DEPRECATED_BACKGROUND_COLOR_STATE;
      case 5: return DEPRECATED_BACKGROUND_IMAGE;
      case 6: return DEPRECATED_COLOR_STATE;
      case 7: return DEPRECATED_HINT_COLOR_STATE;
      case 8: return HINT_COLOR;
      case 9: return ALPHA;
      case 10: return HINT_ALPHA;
      case 11: return BACKGROUND_IMAGE_REF;
      case 12: return BACKGROUND_IMAGE_WIDTH;
      case 13: return BACKGROUND_IMAGE_HEIGHT;
      case 14: return BACKGROUND_IMAGE_GRAVITY;
      case 15: return BACKGROUND_IMAGE_SCALE_MODE;
      case 16: return BACKGROUND_IMAGE_TILE_MODE;
      case 17: return ELEVATION;
      case 18: return BACKGROUND_SHAPE;
      case 19: return BACKGROUND_CORNER_RADIUS;
      case 20: return TEXT_SIZE;
      case 21: return BACKGROUND_IMAGE_BLUR_MODE;
      case 22: return BACKGROUND_IMAGE_BLUR_RADIUS;
      case 23: return BACKGROUND_CORNER_RADIUS_TOP_LEFT;
      case 24: return BACKGROUND_CORNER_RADIUS_TOP_RIGHT;
      case 25: return BACKGROUND_CORNER_RADIUS_BOTTOM_LEFT;
      case 26: return BACKGROUND_CORNER_RADIUS_BOTTOM_RIGHT;
      case 27: return FONT_FAMILY;
      case 28: return TEXT_STYLE;
      case 29: return TYPEFACE;
      default: return null;
    }
  }

  public static Parser internalGetValueMap() {
    return internalValueMap;
  }
  public static final Parser internalValueMap =
      new StylePropertyNameValueMap();
  public final int value;

  StylePropertyName(int value) {
    this.value = value;
  }
}

}
