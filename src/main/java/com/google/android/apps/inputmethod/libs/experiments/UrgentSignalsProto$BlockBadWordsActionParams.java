/*
 * Holds an ordered list of words, written as repeated field 1, and converts it to and from the
 * protobuf wire format. Parsing appends each field-1 string to words_. Before an append, words_ is
 * replaced by the list words_.a(capacity) returns whenever its a_3() check is false. The dispatch
 * method a(int, Object, Object) routes the same eight request codes as Action's. The builder
 * exposes the words through an unmodifiable view.
 */
package com.google.android.apps.inputmethod.libs.experiments;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import unnamed.don;
import unnamed.dor;
import unnamed.dot;
import unnamed.dov;
import unnamed.doz;
import unnamed.dpa;
import unnamed.dpg;
import unnamed.dpn;
import unnamed.dpo;
import unnamed.dpp;
import unnamed.dqb;
import unnamed.dqm;
import unnamed.mg;

public final class UrgentSignalsProto$BlockBadWordsActionParams extends doz<UrgentSignalsProto$BlockBadWordsActionParams, UrgentSignalsProto$BlockBadWordsActionParams.BlockBadWordsActionParamsBuilder> implements UrgentSignalsProto$BlockBadWordsActionParamsOrBuilder {
   public static final UrgentSignalsProto$BlockBadWordsActionParams DEFAULT_INSTANCE = new UrgentSignalsProto$BlockBadWordsActionParams();
   public static volatile mg PARSER;
   /**
    * Starts as the shared dqb.a list. The parser never appends to it without first passing the
    * a_3() check.
    */
   public dpn<String> words_ = (dpn<String>)(dpn)dqb.a;

   static {
      DEFAULT_INSTANCE.a(4, (Object)null, (Object)null);
      DEFAULT_INSTANCE.a.a_6 = false;
   }

   private UrgentSignalsProto$BlockBadWordsActionParams() {
   }

   /**
    * Each word is written as its own field-1 entry, in list order. An empty list writes nothing
    * before the final call.
    */
   public final void a(dot output) throws dot.b, dpp {
      for(int i = 0; i < this.words_.size(); i++) {
         output.a_8(1, this.words_.get(i));
      }
      this.a.a(output);
   }

   /**
    * Each word costs one tag byte, because tag 10 fits in a single varint byte, plus dot.a(word).
    * For example, three words add 3 to their dataSize sum. The result is stored in this.l while it
    * reads -1, so later edits to the list are not reflected.
    */
   public final int a_4() {
      int size = this.l;
      if(size == -1) {
         int dataSize = 0;
         for(int i = 0; i < this.words_.size(); i++) {
            dataSize += dot.a(this.words_.get(i));
         }
         size = this.getWordsList().size() * 1 + dataSize + this.a.a_3();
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
         UrgentSignalsProto$BlockBadWordsActionParams other = (UrgentSignalsProto$BlockBadWordsActionParams)arg1;
         // There are no presence bits here; the whole list is merged by the visitor.
         this.words_ = visitor.a(this.words_, other.words_);
         break;
      }
      case 2: {
         dor input = (dor)arg0;
         if((dov)arg1 == null) {
            throw new NullPointerException();
         }
         int done = 0;
         while(done == 0) {
            try {
               int tag = input.a_4();
               switch(tag) {
               case 0:
                  done = 1;
                  continue;
               // Tag 10 is field 1, length-delimited.
               case 10: {
                  String word = input.a_7();
                  // Capacity requested for the replacement list: 10 when empty, otherwise double
                  // the count, for example 10 becomes 20.
                  if(!this.words_.a_3()) {
                     dpn<String> words = this.words_;
                     int count = words.size();
                     this.words_ = words.a(count == 0 ? 10 : count << 1);
                  }
                  this.words_.add(word);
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
               throw new RuntimeException(new dpo(e.getMessage()));
            }
         }
      }
      // after parsing, falls through to return the default instance
      case 6:
         result = DEFAULT_INSTANCE;
         break;
      case 3:
         // Code 4 calls words_.a() before returning null. The static block applies it to
         // DEFAULT_INSTANCE.
         this.words_.a();
         result = null;
         break;
      case 4:
         result = new UrgentSignalsProto$BlockBadWordsActionParams();
         break;
      case 5:
         result = new BlockBadWordsActionParamsBuilder();
         break;
      case 7:
         if(PARSER == null) {
            synchronized(UrgentSignalsProto$BlockBadWordsActionParams.class) {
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

   public final String getWords(int index) {
      return this.words_.get(index);
   }

   public final ByteString getWordsBytes(int index) {
      return ByteString.copyFromUtf8(this.words_.get(index));
   }

   public final int getWordsCount() {
      return this.words_.size();
   }

   /**
    * Returns the words_ field itself. Only the builder's version wraps it in an unmodifiable view.
    */
   public final List<String> getWordsList() {
      return this.words_;
   }

   public static final class BlockBadWordsActionParamsBuilder extends dpa<UrgentSignalsProto$BlockBadWordsActionParams, UrgentSignalsProto$BlockBadWordsActionParams.BlockBadWordsActionParamsBuilder> implements UrgentSignalsProto$BlockBadWordsActionParamsOrBuilder {
      BlockBadWordsActionParamsBuilder() {
         super(UrgentSignalsProto$BlockBadWordsActionParams.DEFAULT_INSTANCE);
      }

      public final String getWords(int index) {
         return ((UrgentSignalsProto$BlockBadWordsActionParams)this.b).getWords(index);
      }

      public final ByteString getWordsBytes(int index) {
         return ((UrgentSignalsProto$BlockBadWordsActionParams)this.b).getWordsBytes(index);
      }

      public final int getWordsCount() {
         return ((UrgentSignalsProto$BlockBadWordsActionParams)this.b).getWordsCount();
      }

      public final List<String> getWordsList() {
         return Collections.unmodifiableList(((UrgentSignalsProto$BlockBadWordsActionParams)this.b).getWordsList());
      }
   }
}
