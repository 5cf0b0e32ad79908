/*
 * Defines a named variable holding a StylePropertyValue, as a protocol buffer message. It has an
 * optional name (field 1, bit 1 of bitField) and an optional nested value (field 2, bit 2).
 * dynamicMethod parses both from wire tags and merges repeated value occurrences into one. writeTo
 * and getSerializedSize emit the set fields, followed by unknown fields kept while parsing.
 * VariableDefBuilder forwards its reads to the wrapped message.
 */
package com.google.android.apps.inputmethod.libs.theme.proto;

import com.google.protobuf.ByteString;

import java.io.IOException;

import unnamed.DefaultParser;
import unnamed.InputReader;
import unnamed.OutputWriter;
import unnamed.ExtensionRegistryLite;
import unnamed.GeneratedMessage;
import unnamed.MessageBuilder;
import unnamed.ParseException;
import unnamed.UninitializedException;
import unnamed.Visitors;
import unnamed.Visitor;
import unnamed.UnknownFields;
import unnamed.Parser;

/** Protocol buffer that defines a named variable and its value. */
public final class StyleSheetProto$VariableDef extends GeneratedMessage<StyleSheetProto$VariableDef, StyleSheetProto$VariableDef.VariableDefBuilder> implements StyleSheetProto$VariableDefOrBuilder {
  private StyleSheetProto$VariableDef() {
    // Starts with an empty name; hasName stays false until a name is read or merged in.
    name_ = "";
  }
  public int bitField;
  public String name_;
  @Override
  public boolean hasName() {
    return ((bitField & 1) == 1);
  }
  @Override
  public String getName() {
    return name_;
  }
  @Override
  public ByteString getNameBytes() {
    // Encodes the name as UTF-8 into a new ByteString on each call.
    return ByteString.copyFromUtf8(name_);
  }
  public StyleSheetProto$StylePropertyValue value_;
  @Override
  public boolean hasValue() {
    return ((bitField & 2) == 2);
  }
  @Override
  public StyleSheetProto$StylePropertyValue getValue() {
    // Returns the default StylePropertyValue rather than null when no value is held.
    return value_ == null ? StyleSheetProto$StylePropertyValue.DEFAULT_INSTANCE : value_;
  }
  @Override
  public void writeTo(OutputWriter output)
      throws OutputWriter.WriteException, UninitializedException {
    // Each field is written only when its presence bit is set.
    if (((bitField & 1) == 1)) {
      output.writeString(1, getName());
    }
    if (((bitField & 2) == 2)) {
      output.writeMessage(2, getValue());
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    // Reuses the cached size unless it is still -1.
    if (size != -1) return size;

    size = 0;
    if (((bitField & 1) == 1)) {
      size += OutputWriter.computeStringSize(1, getName());
    }
    if (((bitField & 2) == 2)) {
      size += OutputWriter.computeMessageSize(2, getValue());
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(int method, Object arg0,
                               Object arg1) {
    // method - 1 selects: 5 new instance, 1 and 7 default instance, 4 freeze, 6 builder, 2 visit,
    // 3 parse, 8 parser; anything else throws.
    switch (method - 1) {
      case 4: {
        // new instance
        return new StyleSheetProto$VariableDef();
      }
      case 0: {
        return DEFAULT_INSTANCE;
      }
      case 3: {
        // make immutable: nothing to freeze
        return null;
      }
      case 5: {
        // new builder
        return new VariableDefBuilder();
      }
      case 1: {
        // visit
        Visitor visitor = (Visitor) arg0;
        StyleSheetProto$VariableDef other = (StyleSheetProto$VariableDef) arg1;
        name_ = visitor.visit(hasName(), name_,
            other.hasName(), other.name_);
        value_ = visitor.visit(value_, other.value_);
        // A merge also carries over which fields the other message had set.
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
              // Tag 10 is field 1, the name string.
              case 10: {
                String s = input.readString();
                bitField |= 1;
                name_ = s;
                break;
              }
              // Tag 18 is field 2, the nested value; a second occurrence is merged onto the first
              // through a builder obtained from dynamicMethod(6), which is case 5.
              case 18: {
                StyleSheetProto$StylePropertyValue.StylePropertyValueBuilder subBuilder;
                if (((bitField & 2) == 2)) {
                  // builder seeded with the value read so far
                  StyleSheetProto$StylePropertyValue previous = value_;
                  MessageBuilder builder = (MessageBuilder) previous.dynamicMethod(6, null, null);
                  builder.mergeFrom(previous);
                  subBuilder = (StyleSheetProto$StylePropertyValue.StylePropertyValueBuilder) builder;
                } else {
                  subBuilder = null;
                }
                // The new occurrence is parsed alone against the default instance before merging.
                value_ = (StyleSheetProto$StylePropertyValue) input.readMessage(StyleSheetProto$StylePropertyValue.DEFAULT_INSTANCE, extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(value_);
                  value_ = (StyleSheetProto$StylePropertyValue) subBuilder.buildPartial();
                }
                bitField |= 2;
                break;
              }
              default: {
                boolean keep;
                // The end-group wire type stops parsing; other unknown tags are kept unless
                // mergeFieldFrom returns false.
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
            // Errors leave as unchecked exceptions, with I/O errors wrapped in a ParseException.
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
        // Lazily creates the parser once under the class lock; the volatile field publishes it to
        // other threads.
        if (PARSER == null) {
          synchronized (StyleSheetProto$VariableDef.class) {
            if (PARSER == null) {
              PARSER = new DefaultParser<StyleSheetProto$VariableDef>(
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
  public static final StyleSheetProto$VariableDef DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new StyleSheetProto$VariableDef();
    // Method 4 runs case 3, which has no lists to freeze here; the unknown fields are then made
    // immutable.
    DEFAULT_INSTANCE.dynamicMethod(4, null, null);
    DEFAULT_INSTANCE.unknownFields.isMutable = false;
  }

  /**
   * Builder that forwards reads to its wrapped instance, starting from DEFAULT_INSTANCE.
   */
  public static final class VariableDefBuilder extends
      MessageBuilder<StyleSheetProto$VariableDef, VariableDefBuilder>
      implements StyleSheetProto$VariableDefOrBuilder {
    VariableDefBuilder() {
      super(DEFAULT_INSTANCE);
    }

    @Override
    public boolean hasName() {
       return instance.hasName();
     }
    @Override
    public String getName() {
       return instance.getName();
     }
    @Override
    public ByteString getNameBytes() {
       return instance.getNameBytes();
     }
    @Override
    public boolean hasValue() {
       return instance.hasValue();
     }
    @Override
    public StyleSheetProto$StylePropertyValue getValue() {
       return instance.getValue();
     }
  }
}
