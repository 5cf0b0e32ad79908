/*
 * Read-only view shared by Signal and SignalBuilder. It provides the action list, its size, each
 * action by index, the target module and whether it is set.
 */
package com.google.android.apps.inputmethod.libs.experiments;

import java.util.List;

import unnamed.dpz;

public interface UrgentSignalsProto$SignalOrBuilder extends dpz {
   UrgentSignalsProto$Action getActions(int index);

   int getActionsCount();

   List<UrgentSignalsProto$Action> getActionsList();

   UrgentSignalsProto$Signal.TargetModule getTargetModule();

   boolean hasTargetModule();
}
