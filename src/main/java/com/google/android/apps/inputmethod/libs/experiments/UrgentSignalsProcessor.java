/*
 * Delivers urgent signals, each carrying an id and a list of per-module signals, to receivers
 * looked up by target module, at most once per stored id. One process-wide instance is built by
 * getInstance and loads the ids seen before from a preferences store. dispatchSignal checks that
 * history and persists the new id first, then logs metrics and hands each signal's actions to the
 * receiver for its target. The history set is shared by recordSignal and dispatchSignal and is
 * kept in step with the stored string set.
 */
package com.google.android.apps.inputmethod.libs.experiments;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.apps.inputmethod.libs.experiments.nano.UrgentSignalsProto$Action;
import com.google.android.apps.inputmethod.libs.experiments.nano.UrgentSignalsProto$Signal;
import com.google.android.apps.inputmethod.libs.framework.core.IMetrics;
import com.google.android.apps.inputmethod.libs.framework.core.MetricsType;
import com.google.android.apps.inputmethod.libs.framework.core.Preferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import unnamed.MetricsHolder;
import unnamed.ProtoSerializer;
import unnamed.UrgentSignal;

public class UrgentSignalsProcessor
{

    /**
     * Created lazily under the class lock in getInstance.
     */
    public static UrgentSignalsProcessor instance;
    /**
     * Ids of handled signals, as decimal strings; mirrors the string set stored under
     * pref_key_urgent_signals_history.
     */
    public final Set<String> historyIds;
    public final IMetrics metrics;
    public final Preferences preferences;
    /**
     * Receivers keyed by target module number; a target with no entry is skipped during dispatch.
     */
    public final SparseArray<IUrgentSignalReceiver> receivers;

    public static UrgentSignalsProcessor getInstance(Context context)
    {
        // Locking on the class makes concurrent first calls share one instance and one history
        // load.
        synchronized (UrgentSignalsProcessor.class)
        {
            if (instance == null)
            {
                Preferences preferences1 = Preferences.getInstance(context, "urgent_signals_prefs");
                // The stored set is copied into a synchronized HashSet, so adds and removes change
                // this copy and reach storage only through putStringSet; when nothing is stored,
                // history starts empty.
                Set<String> hashset = Collections.synchronizedSet(new HashSet<String>(preferences1.getStringSet("pref_key_urgent_signals_history", Collections.emptySet())));
                instance = new UrgentSignalsProcessor(preferences1, hashset, new SparseArray<IUrgentSignalReceiver>(), new ProtoSerializer(), MetricsHolder.getMetrics());
            }
            return instance;
        }
    }

    private UrgentSignalsProcessor(Preferences preferences1, Set<String> set, SparseArray<IUrgentSignalReceiver> sparsearray, ProtoSerializer signalsource, IMetrics metrics1)
    {
        preferences = preferences1;
        historyIds = set;
        receivers = sparsearray;
        metrics = metrics1;
        // Logs state 1 once, when the single instance is built.
        metrics.logMetrics(MetricsType.STATE_REACHED, new Object[] {
            "keyboard.urgent_signals_processor", Integer.valueOf(1)
        });
    }

    // Adds the signal id to the persisted history; rolls back if saving fails.
    private boolean recordSignal(UrgentSignal urgentsignal)
    {
        String s = Integer.toString(urgentsignal.id);
        // An id already present makes add return false, so the method returns true without saving;
        // only a new id whose save fails is removed again and reported as false.
        if (historyIds.add(s) && !preferences.putStringSet("pref_key_urgent_signals_history", historyIds))
        {
            historyIds.remove(s);
            return false;
        } else
        {
            return true;
        }
    }

    public final synchronized void dispatchSignal(UrgentSignal urgentsignal)
    {
        // A repeated id, or one whose history could not be saved, is dropped with state 4 logged
        // and reaches no receiver; because saving comes before dispatch, a receiver that fails
        // cannot cause the same id to be delivered again.
        if (historyIds.contains(Integer.toString(urgentsignal.id)) || !recordSignal(urgentsignal))
        {
            metrics.logMetrics(MetricsType.STATE_REACHED, new Object[] {
                "keyboard.urgent_signals_processor", Integer.valueOf(4)
            });
            return;
        }
        int i = urgentsignal.id;
        (new StringBuilder(32)).append("Received signal: id: ").append(i);
        // State 3 carries the id as its note, e.g. id 42 gives the note "42".
        metrics.logMetrics(MetricsType.STATE_REACHED_WITH_NOTES, new Object[] {
            "keyboard.urgent_signals_processor", Integer.valueOf(3), (new StringBuilder(11)).append(urgentsignal.id).toString()
        });
        metrics.logMetrics(MetricsType.URGENT_SIGNALS_UPDATED, new Object[0]);
        UrgentSignalsProto$Signal asignal[] = urgentsignal.signals;
        int j = asignal.length;
        int k = 0;
        while (k < j) 
        {
            UrgentSignalsProto$Signal signal = asignal[k];
            (new StringBuilder(33)).append("Signal target module: ").append(signal.target);
            metrics.logMetrics(MetricsType.URGENT_SIGNAL_RECEIVED, new Object[] {
                Integer.valueOf(signal.target)
            });
            // SparseArray.get returns null for a target with no receiver, and that signal's
            // actions are then skipped.
            IUrgentSignalReceiver iurgentsignalreceiver = receivers.get(signal.target);
            if (iurgentsignalreceiver != null)
            {
                iurgentsignalreceiver.onSignalReceived(signal.actions);
            }
            k++;
        }
        recordSignal(urgentsignal);
    }


    public interface IUrgentSignalReceiver
    {

        public abstract boolean onSignalReceived(UrgentSignalsProto$Action aaction[]);
    }

}
