/*
 * Keeps a process-wide record of urgent signal ids already handled, persisted as a string set in
 * the "urgent_signals_prefs" store, plus a per-module table of actions to run when a signal
 * targets that module. getInstance builds the single instance on first use and loads the stored
 * history into an in-memory synchronized set. recordSignal adds an id and writes the whole set
 * back, undoing the addition if the write fails.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UrgentSignalsProcessor
{
  /**
   * volatile so that the double-checked creation in getInstance publishes a fully built instance
   * to other threads.
   */
  public static volatile UrgentSignalsProcessor instance;
  public final PreferenceStore store;
  public final Set<String> signalHistory;
  /**
   * Actions keyed by target module id; applyConfiguration runs the one matching each signal
   * target.
   */
  public final SparseArray<UrgentSignalsProcessor.SignalAction> listeners;
  public final MetricsLogger metrics;
  
  public static UrgentSignalsProcessor getInstance(Context context)
  {
    UrgentSignalsProcessor result = instance;
    if (result == null) {
      synchronized (UrgentSignalsProcessor.class)
      {
        result = instance;
        if (result == null)
        {
          Logger.info("UrgentSignal", "getInstance(): Creating UrgentSignalsProcessor instance", new Object[0]);
          PreferenceStore preferenceStore = PreferenceStore.getInstance(context, "urgent_signals_prefs");
          Set<String> emptyHistory = Collections.emptySet();
          Set storedHistory = preferenceStore.getStringSet(preferenceStore.preferences, "pref_key_urgent_signals_history", emptyHistory);
          // Copied into a mutable set so new ids can be added without modifying the stored set.
          Set<String> history = Collections.synchronizedSet(new HashSet<String>(storedHistory));
          SparseArray<UrgentSignalsProcessor.SignalAction> actions = new SparseArray<>();
          ProtoSerializer serializer = new ProtoSerializer();
          MetricsManager metricsManager = MetricsManager.instance;
          result = new UrgentSignalsProcessor(preferenceStore, history, actions, serializer, metricsManager);
          instance = result;
        }
      }
    }
    return result;
  }
  
  private UrgentSignalsProcessor(PreferenceStore store, Set<String> signalHistory, SparseArray<UrgentSignalsProcessor.SignalAction> listeners, ProtoSerializer serializer, MetricsLogger metrics)
  {
    this.store = store;
    this.signalHistory = signalHistory;
    this.listeners = listeners;
    this.metrics = metrics;
    this.metrics.logState(MetricsTypes.STATE_REACHED, new Object[] { "keyboard.urgent_signals_processor", Integer.valueOf(1) });
  }
  
  /**
   * Returns true when the id is newly saved or was already present, and false only when persisting
   * a new id fails.
   */
  final boolean recordSignal(UrgentSignal signal)
  {
    String signalId = Integer.toString(signal.id);
    if (signalHistory.add(signalId))
    {
      PreferenceStore preferenceStore = store;
      // The snapshot is taken while holding the set's own lock, which a synchronized set needs for
      // the iteration done by the copy.
      synchronized (signalHistory)
      {
        Set<String> history = new HashSet<String>(signalHistory);
        preferenceStore.prepareEdit("pref_key_urgent_signals_history");
        if (!preferenceStore.preferences.editor.putStringSet("pref_key_urgent_signals_history", history).commit())
        {
          // Rolls back the in-memory add so the history matches what is stored and a later attempt
          // can try again.
          signalHistory.remove(signalId);
          return false;
        }
      }
    }
    return true;
  }
  
  static abstract interface SignalAction
  {
    public abstract boolean execute();
  }
}
