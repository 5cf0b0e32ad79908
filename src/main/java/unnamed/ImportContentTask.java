/*
 * Runs the listener's importContentData on its own thread and passes itself along to it, then
 * clears the listener's task slot.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;

/** Imports a feature's content on a background thread; it can be cancelled. */
public final class ImportContentTask extends Thread {
  public final FeaturePermissions.FeatureListener listener;
  /**
   * Set by cancel from other threads; volatile makes the change visible to reads on this thread.
   */
  private volatile boolean cancelled;

  ImportContentTask(FeaturePermissions.FeatureListener listener) {
    super("ImportContentTask");
    this.listener = listener;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void cancel() {
    cancelled = true;
  }

  @Override
  public void run() {
    ArrayList<ContentImporter> importers;
    synchronized (listener) {
      // The importers are copied under the lock, so the import works on a fixed list.
      importers = new ArrayList<>(listener.importers);
    }
    Pair<Integer, Integer> result = listener.importContentData(listener.context, importers, this);
    synchronized (listener) {
      // The slot is cleared only if no newer task has replaced this one in the meantime.
      if (listener.importTask == this) {
        listener.importTask = null;
      }
      if (result.first == 1) {
        listener.onImportAborted();
      }
    }
  }
}
