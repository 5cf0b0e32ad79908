/*
 * Read-only view shared by the params message and its builder. It provides the word list, its
 * size, and each word by index as text or bytes.
 */
package com.google.android.apps.inputmethod.libs.experiments;

import com.google.protobuf.ByteString;

import java.util.List;

import unnamed.dpz;

public interface UrgentSignalsProto$BlockBadWordsActionParamsOrBuilder extends dpz {
   String getWords(int index);

   ByteString getWordsBytes(int index);

   int getWordsCount();

   List<String> getWordsList();
}
