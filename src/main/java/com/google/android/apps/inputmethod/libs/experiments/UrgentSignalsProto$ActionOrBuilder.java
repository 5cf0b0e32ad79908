/*
 * Read-only view shared by Action and ActionBuilder. It provides type, locale (as text or bytes)
 * and the block-words params, plus a presence check for each.
 */
package com.google.android.apps.inputmethod.libs.experiments;

import com.google.protobuf.ByteString;

import unnamed.dpz;

public interface UrgentSignalsProto$ActionOrBuilder extends dpz {
   UrgentSignalsProto$BlockBadWordsActionParams getBlockBadWordsActionParams();

   String getLocale();

   ByteString getLocaleBytes();

   UrgentSignalsProto$Action.Type getType();

   boolean hasBlockBadWordsActionParams();

   boolean hasLocale();

   boolean hasType();
}
