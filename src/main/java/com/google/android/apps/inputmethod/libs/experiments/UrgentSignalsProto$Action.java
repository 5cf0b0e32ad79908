/*
 * Holds one action record with three optional fields: a Type enum number, a locale string and a
 * nested BlockBadWordsActionParams message. It converts the record to and from the protobuf wire
 * format. Each field's presence is one bit of bitField0_ (1 type, 2 locale, 4 params), and the
 * writer, the size sum and the has-methods all test those bits, so a field counts as set only when
 * its bit is on, whatever its value. The integer-coded a(int, Object, Object) is the entry point
 * for default-instance, merge, parse, new-instance, builder and parser requests. ActionBuilder's
 * getters all delegate to Action's.
 */
package com.google.android.apps.inputmethod.libs.experiments;

import com.google.protobuf.ByteString;

import java.io.IOException;

import unnamed.ActionTypeValueMap;
import unnamed.don;
import unnamed.dor;
import unnamed.dot;
import unnamed.dov;
import unnamed.doz;
import unnamed.dpa;
import unnamed.dpf;
import unnamed.dpg;
import unnamed.dpj;
import unnamed.dpo;
import unnamed.dpp;
import unnamed.dqm;
import unnamed.mg;

public final class UrgentSignalsProto$Action extends doz<UrgentSignalsProto$Action, UrgentSignalsProto$Action.ActionBuilder> implements UrgentSignalsProto$ActionOrBuilder {
   /**
    * Shared empty instance. Dispatch codes 1 and 7 return it, parsing returns it, the builder
    * constructor receives it, and Signal passes it as the prototype when it reads each nested
    * action.
    */
   public static final UrgentSignalsProto$Action DEFAULT_INSTANCE = new UrgentSignalsProto$Action();
   /**
    * Created lazily on dispatch code 8. It is volatile so the double-checked creation below
    * publishes a fully built object to other threads.
    */
   public static volatile mg PARSER;
   public UrgentSignalsProto$BlockBadWordsActionParams blockBadWordsActionParams_;
   /**
    * Presence bits: 1 means type_ was set, 2 means locale_, 4 means blockBadWordsActionParams_.
    */
   public int bitField0_;
   public String locale_ = "";
   public int type_;

   static {
      DEFAULT_INSTANCE.a(4, (Object)null, (Object)null);
      DEFAULT_INSTANCE.a.a_6 = false;
   }

   private UrgentSignalsProto$Action() {
   }

   /**
    * Never returns null. An unset field yields the params default instance, so callers must use
    * hasBlockBadWordsActionParams to tell "absent" from "empty".
    */
   public final UrgentSignalsProto$BlockBadWordsActionParams getBlockBadWordsActionParams() {
      UrgentSignalsProto$BlockBadWordsActionParams params = this.blockBadWordsActionParams_;
      UrgentSignalsProto$BlockBadWordsActionParams result;
      if(params == null) {
         result = UrgentSignalsProto$BlockBadWordsActionParams.DEFAULT_INSTANCE;
      } else {
         result = params;
      }

      return result;
   }

   public final String getLocale() {
      return this.locale_;
   }

   /**
    * Encodes on every call rather than caching. For example, a locale containing "é" contributes
    * two bytes for that character.
    */
   public final ByteString getLocaleBytes() {
      return ByteString.copyFromUtf8(this.locale_);
   }

   /**
    * Maps the stored number back through forNumber. A number with no constant, such as 9, comes
    * back as UNKNOWN instead of null.
    */
   public final UrgentSignalsProto$Action.Type getType() {
      UrgentSignalsProto$Action.Type type = UrgentSignalsProto$Action.Type.forNumber(this.type_);
      UrgentSignalsProto$Action.Type result;
      if(type == null) {
         result = UrgentSignalsProto$Action.Type.UNKNOWN;
      } else {
         result = type;
      }

      return result;
   }

   public final boolean hasBlockBadWordsActionParams() {
      return (this.bitField0_ & 4) == 4;
   }

   public final boolean hasLocale() {
      return (this.bitField0_ & 2) == 2;
   }

   public final boolean hasType() {
      return (this.bitField0_ & 1) == 1;
   }

   /**
    * Only fields whose presence bit is on are written. They are written in field-number order 1,
    * 2, 3, before the final this.a.a(output) call.
    */
   public final void a(dot output) throws dot.b, dpp {
      if((this.bitField0_ & 1) == 1) {
         output.b_2(1, this.type_);
      }
      if((this.bitField0_ & 2) == 2) {
         output.a_8(2, this.getLocale());
      }
      if((this.bitField0_ & 4) == 4) {
         output.a_7(3, this.getBlockBadWordsActionParams());
      }
      this.a.a(output);
   }

   /**
    * The sum is computed only while this.l holds -1, then stored there, and later calls return the
    * stored number. A field changed after the first call is therefore not reflected in the result.
    */
   public final int a_4() {
      int size = this.l;
      if(size == -1) {
         int total = 0;
         if((this.bitField0_ & 1) == 1) {
            total = dot.c(1, this.type_) + 0;
         }
         if((this.bitField0_ & 2) == 2) {
            total += dot.a(2, this.getLocale());
         }
         size = ((this.bitField0_ & 4) == 4 ? total + dot.a(3, this.getBlockBadWordsActionParams()) : total) + this.a.a_3();
         this.l = size;
      }
      return size;
   }

   /**
    * Subtracting 1 maps request codes 1..8 onto cases 0..7, and any other code throws
    * UnsupportedOperationException. The codes are: 1 and 7 default instance, 2 merge from another
    * Action, 3 parse, 4 returns null, 5 new empty message, 6 new builder, 8 shared parser.
    */
   protected final Object a(int method, Object arg0, Object arg1) {
      Object result = this;
      switch(method - 1) {
      case 0:
         result = DEFAULT_INSTANCE;
         break;
      case 1: {
         dpg visitor = (dpg)arg0;
         UrgentSignalsProto$Action other = (UrgentSignalsProto$Action)arg1;
         // Each scalar field takes the visitor's choice, given both sides' presence flags and
         // values.
         this.type_ = visitor.a(this.hasType(), this.type_, other.hasType(), other.type_);
         this.locale_ = visitor.a(this.hasLocale(), this.locale_, other.hasLocale(), other.locale_);
         this.blockBadWordsActionParams_ = visitor.a(this.blockBadWordsActionParams_, other.blockBadWordsActionParams_);
         // Presence bits from other are OR'd in only for this one visitor. For example, this 0b001
         // and other 0b110 give 0b111. Any other visitor leaves bitField0_ unchanged.
         if(visitor == dpf.a) {
            this.bitField0_ |= other.bitField0_;
         }
         break;
      }
      case 2: {
         dor input = (dor)arg0;
         dov extensionRegistry = (dov)arg1;
         // A null registry is rejected before any input is read.
         if(extensionRegistry == null) {
            throw new NullPointerException();
         }
         int done = 0;
         while(done == 0) {
            try {
               // A tag is the field number shifted left 3, OR'd with the wire type. So 8 is field
               // 1 as a varint, 18 is field 2 and 26 is field 3, both length-delimited. Tag 0
               // means the input is exhausted.
               int tag = input.a_4();
               switch(tag) {
               case 0:
                  done = 1;
                  continue;
               case 8: {
                  int number = input.e();
                  // For a number such as 9 with no Type constant, type_ and presence bit 1 are
                  // left untouched.
                  if(UrgentSignalsProto$Action.Type.forNumber(number) == null) {
                     // unknown enum values are kept as unknown varint fields
                     if(this.a == dqm.a) {
                        this.a = new dqm();
                     }
                     dqm unknownFields = this.a;
                     unknownFields.a();
                     unknownFields.a(8, Long.valueOf(number));
                     continue;
                  }
                  this.bitField0_ |= 1;
                  this.type_ = number;
                  continue;
               }
               case 18: {
                  // A later field-2 entry overwrites an earlier one.
                  String locale = input.a_7();
                  this.bitField0_ |= 2;
                  this.locale_ = locale;
                  continue;
               }
               case 26: {
                  UrgentSignalsProto$BlockBadWordsActionParams.BlockBadWordsActionParamsBuilder subBuilder;
                  // When params are already present, the existing value is loaded into a builder
                  // and the newly parsed one is combined into it. Repeated field-3 entries
                  // therefore merge instead of the last replacing the rest.
                  if((this.bitField0_ & 4) == 4) {
                     UrgentSignalsProto$BlockBadWordsActionParams current = this.blockBadWordsActionParams_;
                     dpa builder = (dpa)current.a(6, (Object)null, (Object)null);
                     builder.a(current);
                     subBuilder = (UrgentSignalsProto$BlockBadWordsActionParams.BlockBadWordsActionParamsBuilder)builder;
                  } else {
                     subBuilder = null;
                  }
                  this.blockBadWordsActionParams_ = input.a(UrgentSignalsProto$BlockBadWordsActionParams.DEFAULT_INSTANCE, extensionRegistry);
                  if(subBuilder != null) {
                     subBuilder.a(this.blockBadWordsActionParams_);
                     this.blockBadWordsActionParams_ = (UrgentSignalsProto$BlockBadWordsActionParams)subBuilder.a_5();
                  }
                  this.bitField0_ |= 4;
                  continue;
               }
               default: {
                  boolean parsed;
                  // Wire type 4 marks the end of a group. It ends the loop without being stored.
                  // Any other unrecognized tag goes to this.a.a(tag, input), and a false result
                  // also ends the loop.
                  if((tag & 7) == 4) {
                     parsed = false;
                  } else {
                     if(this.a == dqm.a) {
                        this.a = new dqm();
                     }
                     parsed = this.a.a(tag, input);
                  }
                  if(!parsed) {
                     done = 1;
                  }
                  continue;
               }
               }
            } catch (dpo e) {
               throw new RuntimeException(e);
            } catch (IOException e) {
               // The IOException is first wrapped in dpo with its message kept, so both failure
               // paths surface a RuntimeException whose cause is a dpo.
               throw new RuntimeException(new dpo(e.getMessage()));
            }
         }
      }
      // after parsing, falls through to return the default instance
      case 6:
         result = DEFAULT_INSTANCE;
         break;
      // Code 4 does nothing else here but return null. The static block runs it once on
      // DEFAULT_INSTANCE.
      case 3:
         result = null;
         break;
      case 4:
         result = new UrgentSignalsProto$Action();
         break;
      case 5:
         result = new ActionBuilder();
         break;
      case 7:
         // The outer check skips the lock once a parser exists. The inner check stops two threads
         // that both saw null from each creating a parser.
         if(PARSER == null) {
            synchronized(UrgentSignalsProto$Action.class) {
               if(PARSER == null) {
                  PARSER = new don<>(DEFAULT_INSTANCE);
               }
            }
         }
         result = PARSER;
         break;
      default:
         throw new UnsupportedOperationException();
      }
      return result;
   }

   public static final class ActionBuilder extends dpa<UrgentSignalsProto$Action, UrgentSignalsProto$Action.ActionBuilder> implements UrgentSignalsProto$ActionOrBuilder {
      ActionBuilder() {
         super(UrgentSignalsProto$Action.DEFAULT_INSTANCE);
      }

      public final UrgentSignalsProto$BlockBadWordsActionParams getBlockBadWordsActionParams() {
         return ((UrgentSignalsProto$Action)this.b).getBlockBadWordsActionParams();
      }

      public final String getLocale() {
         return ((UrgentSignalsProto$Action)this.b).getLocale();
      }

      public final ByteString getLocaleBytes() {
         return ((UrgentSignalsProto$Action)this.b).getLocaleBytes();
      }

      public final UrgentSignalsProto$Action.Type getType() {
         return ((UrgentSignalsProto$Action)this.b).getType();
      }

      public final boolean hasBlockBadWordsActionParams() {
         return ((UrgentSignalsProto$Action)this.b).hasBlockBadWordsActionParams();
      }

      public final boolean hasLocale() {
         return ((UrgentSignalsProto$Action)this.b).hasLocale();
      }

      public final boolean hasType() {
         return ((UrgentSignalsProto$Action)this.b).hasType();
      }
   }

   /**
    * Wire numbers 0..8. getNumber returns the constructor's number, and forNumber performs the
    * reverse lookup.
    */
   public static enum Type implements dpj {
      UNKNOWN(0),
      UPGRADE_FROM_PLAY_STORE(1),
      RESTART(2),
      CLEAR_DOWNLOADED_DATA(3),
      CLEAR_PERSONALIZED_DATA(4),
      BLOCK_BAD_WORDS(5),
      CLEAR_DATA(6),
      CLEAR_CACHE(7),
      CLEAR_PREFERENCES(8);

      public static final int BLOCK_BAD_WORDS_VALUE = 5;
      public static final int CLEAR_CACHE_VALUE = 7;
      public static final int CLEAR_DATA_VALUE = 6;
      public static final int CLEAR_DOWNLOADED_DATA_VALUE = 3;
      public static final int CLEAR_PERSONALIZED_DATA_VALUE = 4;
      public static final int CLEAR_PREFERENCES_VALUE = 8;
      public static final mg internalValueMap$9HHMUR9FCTNMUPRCCKNN0SJFEHNM4TB65T4MST35E9N62R148LN7ARACD5Q6AJB1E0TG____0 = new ActionTypeValueMap();
      public static final int RESTART_VALUE = 2;
      public static final int UNKNOWN_VALUE = 0;
      public static final int UPGRADE_FROM_PLAY_STORE_VALUE = 1;
      public final int value;

      private Type(int value) {
         this.value = value;
      }

      /**
       * Returns null for any number outside 0..8, for example -1 or 9. The callers in this class
       * treat null as unrecognized.
       */
      public static UrgentSignalsProto$Action.Type forNumber(int number) {
         UrgentSignalsProto$Action.Type type;
         switch(number) {
         case 0:
            type = UNKNOWN;
            break;
         case 1:
            type = UPGRADE_FROM_PLAY_STORE;
            break;
         case 2:
            type = RESTART;
            break;
         case 3:
            type = CLEAR_DOWNLOADED_DATA;
            break;
         case 4:
            type = CLEAR_PERSONALIZED_DATA;
            break;
         case 5:
            type = BLOCK_BAD_WORDS;
            break;
         case 6:
            type = CLEAR_DATA;
            break;
         case 7:
            type = CLEAR_CACHE;
            break;
         case 8:
            type = CLEAR_PREFERENCES;
            break;
         default:
            type = null;
         }

         return type;
      }

      public static mg internalGetValueMap$50KKOORFDKNMERRFCTM6ABRGE9NN8RR2ELJ2UIBEEHIN4RJ1DGI4ARJLDL66IT359LGN0EO_0() {
         return internalValueMap$9HHMUR9FCTNMUPRCCKNN0SJFEHNM4TB65T4MST35E9N62R148LN7ARACD5Q6AJB1E0TG____0;
      }

      public final int getNumber() {
         return this.value;
      }
   }
}
