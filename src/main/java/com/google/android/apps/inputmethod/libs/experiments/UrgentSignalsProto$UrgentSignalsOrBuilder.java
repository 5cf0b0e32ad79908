/*
 * Read-only view of a message holding a list of Signal entries and an integer id whose presence
 * can be checked.
 */
package com.google.android.apps.inputmethod.libs.experiments;

import java.util.List;

import unnamed.dpz;

public interface UrgentSignalsProto$UrgentSignalsOrBuilder extends dpz {
   UrgentSignalsProto$Signal getSignals(int index);

   int getSignalsCount();

   List<UrgentSignalsProto$Signal> getSignalsList();

   int getUrgentSignalsId();

   boolean hasUrgentSignalsId();
}
