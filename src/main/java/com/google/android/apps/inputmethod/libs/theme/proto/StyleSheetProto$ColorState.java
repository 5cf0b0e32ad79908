/*
 * Stores one color together with the view states it applies to, as a protocol buffer message.
 * dynamicMethod reads wire tags into states_ and color_, and sets bit 1 of bitField when a color
 * arrives. writeTo and getSerializedSize emit the same fields in field-number order, states first,
 * followed by any unknown fields kept while parsing. States are held as raw ints and become
 * ViewState values only when read through statesConverter or forNumber. ColorStateBuilder exposes
 * the same reads by delegating to its wrapped instance.
 */
package com.google.android.apps.inputmethod.libs.theme.proto;

import java.io.IOException;
import java.util.List;

import unnamed.ViewStateConverter;
import unnamed.ViewStateValueMap;
import unnamed.DefaultParser;
import unnamed.InputReader;
import unnamed.OutputWriter;
import unnamed.ExtensionRegistryLite;
import unnamed.GeneratedMessage;
import unnamed.MessageBuilder;
import unnamed.Visitors;
import unnamed.Visitor;
import unnamed.EmptyIntLists;
import unnamed.EnumLite;
import unnamed.IntList;
import unnamed.EnumList;
import unnamed.EnumConverter;
import unnamed.ParseException;
import unnamed.UninitializedException;
import unnamed.UnknownFields;
import unnamed.Parser;

/** Protocol buffer holding a color and the view states it applies to. */
public final class StyleSheetProto$ColorState extends GeneratedMessage<StyleSheetProto$ColorState, StyleSheetProto$ColorState.ColorStateBuilder> implements StyleSheetProto$ColorStateOrBuilder {
  private StyleSheetProto$ColorState() { }
  /**
   * Presence bits; only bit 1 is used, set when a color is read or merged, so hasColor can tell a
   * color of 0 from an absent one.
   */
  public int bitField;
  /**
   * Raw enum numbers of the states, starting as the shared empty list; parsing swaps in a mutable
   * copy before adding, and adds only numbers ViewState knows.
   */
  public IntList states_ = EmptyIntLists.EMPTY_INT_LIST;
  public static final EnumConverter<Integer, ViewState> statesConverter = new ViewStateConverter();
  @Override
  public List<ViewState> getStatesList() {
    return new EnumList<ViewState>(states_, statesConverter);
  }
  @Override
  public int getStatesCount() {
    return states_.size();
  }
  @Override
  public ViewState getStates(int index) {
    return statesConverter.findValueByNumber(states_.getInt(index));
  }
  public int color_;
  @Override
  public boolean hasColor() {
    return ((bitField & 1) == 1);
  }
  @Override
  public int getColor() {
    return color_;
  }
  @Override
  public void writeTo(OutputWriter output)
      throws OutputWriter.WriteException, UninitializedException {
    // Each state is written as its own field 1 entry rather than as one packed block, which the
    // parser's tag 8 branch reads back one at a time.
    for (int i = 0; i < states_.size(); i++) {
      output.writeEnum(1, states_.getInt(i));
    }
    // The color is written only when its presence bit is set, so an unset color does not appear on
    // the wire even though color_ holds 0.
    if (((bitField & 1) == 1)) {
      output.writeInt32(2, color_);
    }
    // Unknown fields kept during parsing, including unrecognized state numbers, are written back
    // so they survive a round trip.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // A memoized value of -1 means the size has not been computed yet; otherwise the cached size
    // is returned at once.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    {
      int dataSize = 0;
      for (int i = 0; i < states_.size(); i++) {
        dataSize += OutputWriter.computeEnumSizeNoTag(states_.getInt(i));
      }
      size += dataSize;
      // Adds one tag byte per state, since tag 8 (field 1, varint) fits in one byte; for states
      // [1, 3] each small number is one varint byte, giving 2 value bytes + 2 tag bytes = 4.
      size += 1 * states_.size();
    }
    if (((bitField & 1) == 1)) {
      size += OutputWriter.computeInt32Size(2, color_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(int method, Object arg0,
                               Object arg1) {
    // Dispatches on method - 1: method 5 builds a new instance, 1 and 7 return the default
    // instance, 4 freezes the list, 6 creates a builder, 2 visits another message, 3 parses input
    // and 8 returns the parser; other numbers throw.
    switch (method - 1) {
      case 4: {
        // new instance
        return new StyleSheetProto$ColorState();
      }
      case 0: {
        return DEFAULT_INSTANCE;
      }
      case 3: {
        // make immutable
        states_.makeImmutable();
        return null;
      }
      case 5: {
        // new builder
        return new ColorStateBuilder();
      }
      case 1: {
        // visit
        Visitor visitor = (Visitor) arg0;
        StyleSheetProto$ColorState other = (StyleSheetProto$ColorState) arg1;
        states_ = visitor.visit(states_, other.states_);
        color_ = visitor.visit(hasColor(), color_,
            other.hasColor(), other.color_);
        // Only a merge copies the other side's presence bits, so a color set on other is reported
        // by hasColor here afterwards.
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
        // A null registry is rejected before any input is read.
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
              // Tag 8 is field 1 with the varint wire type (1 << 3 | 0): one unpacked state.
              case 8: {
                // The list may be the shared empty list or a frozen one, so it is first replaced
                // by a mutable copy: capacity 10 when empty, otherwise double, so 4 elements give
                // room for 8.
                if (!states_.isModifiable()) {
                  IntList m = states_;
                  int newSize = m.size() == 0 ? 10 : m.size() * 2;
                  states_ = m.mutableCopyWithCapacity(newSize);
                }
                int rawValue = input.readEnum();
                ViewState value = ViewState.forNumber(rawValue);
                // Numbers outside 0..4 are not added to states_ but stored as unknown fields under
                // the same tag, so they are written back on serialization.
                if (value == null) {
                  if (unknownFields == UnknownFields.DEFAULT_INSTANCE) {
                    unknownFields = new UnknownFields();
                  }
                  unknownFields.ensureMutable();
                  unknownFields.storeField(tag, Long.valueOf(((long) rawValue)));
                } else {
                  states_.addInt(rawValue);
                }
                break;
              }
              // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2): a packed run
              // of states, read until the pushed limit of length bytes is used up.
              case 10: {
                if (!states_.isModifiable()) {
                  IntList m = states_;
                  int newSize = m.size() == 0 ? 10 : m.size() * 2;
                  states_ = m.mutableCopyWithCapacity(newSize);
                }
                int length = input.readRawVarint32();
                int limit = input.pushLimit(length);
                while (input.bytesUntilLimit() > 0) {
                  int rawValue = input.readEnum();
                  ViewState value = ViewState.forNumber(rawValue);
                  if (value == null) {
                    if (unknownFields == UnknownFields.DEFAULT_INSTANCE) {
                      unknownFields = new UnknownFields();
                    }
                    unknownFields.ensureMutable();
                    // unknown packed values are kept under the unpacked tag
                    unknownFields.storeField(8, Long.valueOf(((long) rawValue)));
                  } else {
                    states_.addInt(rawValue);
                  }
                }
                // Restores the enclosing limit so reading continues after the packed block.
                input.popLimit(limit);
                break;
              }
              // Tag 16 is field 2 as a varint: the color, marked present in bit 1.
              case 16: {
                bitField |= 1;
                color_ = input.readInt32();
                break;
              }
              default: {
                boolean keep;
                // Wire type 4 ends a group, so parsing stops; other unknown tags are kept, and
                // parsing also stops when mergeFieldFrom returns false.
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
            // Parse errors leave as unchecked exceptions, and I/O errors are first wrapped in a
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
        // Double-checked locking on the class, together with the volatile field, creates the
        // parser once even when several threads ask at the same time.
        if (PARSER == null) {
          synchronized (StyleSheetProto$ColorState.class) {
            if (PARSER == null) {
              PARSER = new DefaultParser<StyleSheetProto$ColorState>(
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
  public static final StyleSheetProto$ColorState DEFAULT_INSTANCE;
  static {
    // The default instance is frozen through method 4 (case 3), which makes states_ immutable, and
    // its unknown fields are then made immutable as well.
    DEFAULT_INSTANCE = new StyleSheetProto$ColorState();
    DEFAULT_INSTANCE.dynamicMethod(4, null, null);
    DEFAULT_INSTANCE.unknownFields.isMutable = false;
  }

  /**
   * Builder whose read methods delegate to its wrapped instance, starting from DEFAULT_INSTANCE.
   */
  public static final class ColorStateBuilder extends
      MessageBuilder<StyleSheetProto$ColorState, ColorStateBuilder>
      implements StyleSheetProto$ColorStateOrBuilder {
    ColorStateBuilder() {
      super(DEFAULT_INSTANCE);
    }

    @Override
    public List<ViewState> getStatesList() {
       return instance.getStatesList();
     }
    @Override
    public int getStatesCount() {
       return instance.getStatesCount();
     }
    @Override
    public ViewState getStates(int index) {
       return instance.getStates(index);
     }
    @Override
    public boolean hasColor() {
       return instance.hasColor();
     }
    @Override
    public int getColor() {
       return instance.getColor();
     }
  }
/**
 * View state numbers stored in states_; forNumber returns null for any number not listed, and
 * parsing treats that as unknown.
 */
public enum ViewState implements EnumLite {
  STATE_INVALID(0),
  STATE_PRESSED(1),
  STATE_SELECTED(2),
  STATE_ACTIVATED(3),
  STATE_ENABLED(4),
  ;
  public static final int STATE_INVALID_VALUE = 0;
  public static final int STATE_PRESSED_VALUE = 1;
  public static final int STATE_SELECTED_VALUE = 2;
  public static final int STATE_ACTIVATED_VALUE = 3;
  public static final int STATE_ENABLED_VALUE = 4;

  public final int getNumber() { return value; }

  public static ViewState forNumber(int value) {
    switch (value) {
      case 0: return STATE_INVALID;
      case 1: return STATE_PRESSED;
      case 2: return STATE_SELECTED;
      case 3: return STATE_ACTIVATED;
      case 4: return STATE_ENABLED;
      default: return null;
    }
  }

  public static Parser internalGetValueMap() {
    return internalValueMap;
  }
  public static final Parser internalValueMap =
      new ViewStateValueMap();
  public final int value;

  ViewState(int value) {
    this.value = value;
  }
}

}
