/*
 * Holds one signal: an optional TargetModule enum number (field 1) and an ordered list of Action
 * messages (field 2). It converts the signal to and from the protobuf wire format. Module presence
 * is bit 1 of bitField0_; the list has no presence bit and is simply empty when absent. Parsing
 * hands each field-2 entry to input.a with Action's default instance and the registry, and writing
 * and sizing defer to each Action. a(int, Object, Object) routes the same eight request codes as
 * Action's, and SignalBuilder's getters delegate to the message.
 */
package com.google.android.apps.inputmethod.libs.experiments;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import unnamed.TargetModuleValueMap;
import unnamed.don;
import unnamed.dor;
import unnamed.dot;
import unnamed.dov;
import unnamed.doz;
import unnamed.dpa;
import unnamed.dpf;
import unnamed.dpg;
import unnamed.dpj;
import unnamed.dpn;
import unnamed.dpo;
import unnamed.dpp;
import unnamed.dqb;
import unnamed.dqm;
import unnamed.mg;

public final class UrgentSignalsProto$Signal extends doz<UrgentSignalsProto$Signal, UrgentSignalsProto$Signal.SignalBuilder> implements UrgentSignalsProto$SignalOrBuilder {
   public static final UrgentSignalsProto$Signal DEFAULT_INSTANCE = new UrgentSignalsProto$Signal();
   public static volatile mg PARSER;
   /**
    * Starts as the shared dqb.a list. The parser replaces it via actions_.a(capacity) whenever the
    * a_3() check fails before appending.
    */
   public dpn<UrgentSignalsProto$Action> actions_ = (dpn<UrgentSignalsProto$Action>)(dpn)dqb.a;
   public int bitField0_;
   public int targetModule_;

   static {
      DEFAULT_INSTANCE.a(4, (Object)null, (Object)null);
      DEFAULT_INSTANCE.a.a_6 = false;
   }

   private UrgentSignalsProto$Signal() {
   }

   public final UrgentSignalsProto$Action getActions(int index) {
      return (UrgentSignalsProto$Action)this.actions_.get(index);
   }

   public final int getActionsCount() {
      return this.actions_.size();
   }

   public final List<UrgentSignalsProto$Action> getActionsList() {
      return this.actions_;
   }

   /**
    * Both an unset field and an unrecognized number, such as 7, yield DEFAULT. Use hasTargetModule
    * to tell "unset" from an explicit DEFAULT.
    */
   public final UrgentSignalsProto$Signal.TargetModule getTargetModule() {
      UrgentSignalsProto$Signal.TargetModule module = UrgentSignalsProto$Signal.TargetModule.forNumber(this.targetModule_);
      UrgentSignalsProto$Signal.TargetModule result;
      if(module == null) {
         result = UrgentSignalsProto$Signal.TargetModule.DEFAULT;
      } else {
         result = module;
      }

      return result;
   }

   public final boolean hasTargetModule() {
      return (this.bitField0_ & 1) == 1;
   }

   /**
    * The module is written only when bit 1 is on. Each action is then written as its own field-2
    * entry, in list order.
    */
   public final void a(dot output) throws dot.b, dpp {
      if((this.bitField0_ & 1) == 1) {
         output.b_2(1, this.targetModule_);
      }
      for(int i = 0; i < this.actions_.size(); i++) {
         output.a_7(2, this.actions_.get(i));
      }
      this.a.a(output);
   }

   /**
    * For a signal with no module and no actions, total stays 0 and the size is just this.a.a_3().
    * The result is kept in this.l while it reads -1.
    */
   public final int a_4() {
      int i = 0;
      int size = this.l;
      if(size == -1) {
         int total = (this.bitField0_ & 1) == 1 ? dot.c(1, this.targetModule_) + 0 : 0;
         for(; i < this.actions_.size(); i++) {
            total = dot.a(2, this.actions_.get(i)) + total;
         }
         size = this.a.a_3() + total;
         this.l = size;
      }
      return size;
   }

   protected final Object a(int method, Object arg0, Object arg1) {
      Object result = this;
      switch(method - 1) {
      case 0:
         result = DEFAULT_INSTANCE;
         break;
      case 1: {
         dpg visitor = (dpg)arg0;
         UrgentSignalsProto$Signal other = (UrgentSignalsProto$Signal)arg1;
         // The visitor chooses the module from both sides' presence flags and values, and combines
         // the two action lists.
         this.targetModule_ = visitor.a(this.hasTargetModule(), this.targetModule_, other.hasTargetModule(), other.targetModule_);
         this.actions_ = visitor.a(this.actions_, other.actions_);
         // The other signal's presence bit is OR'd in only for this one visitor.
         if(visitor == dpf.a) {
            this.bitField0_ |= other.bitField0_;
         }
         break;
      }
      case 2: {
         dor input = (dor)arg0;
         dov extensionRegistry = (dov)arg1;
         if(extensionRegistry == null) {
            throw new NullPointerException();
         }
         int done = 0;
         while(done == 0) {
            try {
               // Tag 8 is field 1 as a varint, and tag 18 is field 2, length-delimited.
               int tag = input.a_4();
               switch(tag) {
               case 0:
                  done = 1;
                  continue;
               case 8: {
                  int number = input.e();
                  // For a number such as 7 with no TargetModule constant, targetModule_ and bit 1
                  // stay unchanged.
                  if(UrgentSignalsProto$Signal.TargetModule.forNumber(number) == null) {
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
                  this.targetModule_ = number;
                  continue;
               }
               case 18: {
                  if(!this.actions_.a_3()) {
                     dpn<UrgentSignalsProto$Action> actions = this.actions_;
                     int count = actions.size();
                     // Requested capacity is 10 for an empty list, otherwise double the count, for
                     // example 10 becomes 20.
                     this.actions_ = actions.a(count == 0 ? 10 : count << 1);
                  }
                  // Each field-2 entry becomes a separate Action appended to the list. Repeated
                  // entries accumulate rather than merge into one.
                  this.actions_.add(input.a(UrgentSignalsProto$Action.DEFAULT_INSTANCE, extensionRegistry));
                  continue;
               }
               default: {
                  boolean parsed;
                  // Wire type 4 ends the loop unstored. Other unknown tags go to this.a.a(tag,
                  // input), and a false return ends the loop.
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
               // The IOException message is kept inside a dpo, so both paths surface a
               // RuntimeException with a dpo cause.
               throw new RuntimeException(new dpo(e.getMessage()));
            }
         }
      }
      // after parsing, falls through to return the default instance
      case 6:
         result = DEFAULT_INSTANCE;
         break;
      case 3:
         // Code 4 calls actions_.a() before returning null. The static block applies it to
         // DEFAULT_INSTANCE.
         this.actions_.a();
         result = null;
         break;
      case 4:
         result = new UrgentSignalsProto$Signal();
         break;
      case 5:
         result = new SignalBuilder();
         break;
      case 7:
         // The outer check skips the lock once a parser exists. The inner check stops concurrent
         // first callers from each creating one.
         if(PARSER == null) {
            synchronized(UrgentSignalsProto$Signal.class) {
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

   public static final class SignalBuilder extends dpa<UrgentSignalsProto$Signal, UrgentSignalsProto$Signal.SignalBuilder> implements UrgentSignalsProto$SignalOrBuilder {
      SignalBuilder() {
         super(UrgentSignalsProto$Signal.DEFAULT_INSTANCE);
      }

      public final UrgentSignalsProto$Action getActions(int index) {
         return ((UrgentSignalsProto$Signal)this.b).getActions(index);
      }

      public final int getActionsCount() {
         return ((UrgentSignalsProto$Signal)this.b).getActionsCount();
      }

      public final List<UrgentSignalsProto$Action> getActionsList() {
         return Collections.unmodifiableList(((UrgentSignalsProto$Signal)this.b).getActionsList());
      }

      public final UrgentSignalsProto$Signal.TargetModule getTargetModule() {
         return ((UrgentSignalsProto$Signal)this.b).getTargetModule();
      }

      public final boolean hasTargetModule() {
         return ((UrgentSignalsProto$Signal)this.b).hasTargetModule();
      }
   }

   /**
    * Wire numbers 0..6. getNumber returns the constructor's number, and forNumber performs the
    * reverse lookup.
    */
   public static enum TargetModule implements dpj {
      DEFAULT(0),
      DELIGHT(1),
      THEME(2),
      C2Q(3),
      LSTM(4),
      HANDWRITING(5),
      CONTEXTUAL(6);

      public static final int C2Q_VALUE = 3;
      public static final int CONTEXTUAL_VALUE = 6;
      public static final int DEFAULT_VALUE = 0;
      public static final int DELIGHT_VALUE = 1;
      public static final int HANDWRITING_VALUE = 5;
      public static final int LSTM_VALUE = 4;
      public static final mg internalValueMap$9HHMUR9FCTNMUPRCCKNN0SJFEHNM4TB65T4MST35E9N62R148LN7ARACD5Q6AJB1E0TG____0 = new TargetModuleValueMap();
      public static final int THEME_VALUE = 2;
      public final int value;

      private TargetModule(int value) {
         this.value = value;
      }

      /**
       * Returns null for any number outside 0..6, for example 7. getTargetModule turns that null
       * into DEFAULT.
       */
      public static UrgentSignalsProto$Signal.TargetModule forNumber(int number) {
         UrgentSignalsProto$Signal.TargetModule module;
         switch(number) {
         case 0:
            module = DEFAULT;
            break;
         case 1:
            module = DELIGHT;
            break;
         case 2:
            module = THEME;
            break;
         case 3:
            module = C2Q;
            break;
         case 4:
            module = LSTM;
            break;
         case 5:
            module = HANDWRITING;
            break;
         case 6:
            module = CONTEXTUAL;
            break;
         default:
            module = null;
         }

         return module;
      }

      public static mg internalGetValueMap$50KKOORFDKNMERRFCTM6ABRGE9NN8RR2ELJ2UIBEEHIN4RJ1DGI4ARJLDL66IT359LGN0EO_0() {
         return internalValueMap$9HHMUR9FCTNMUPRCCKNN0SJFEHNM4TB65T4MST35E9N62R148LN7ARACD5Q6AJB1E0TG____0;
      }

      public final int getNumber() {
         return this.value;
      }
   }
}
