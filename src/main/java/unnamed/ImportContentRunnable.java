/*
 * Cancels the listener's running import, then starts a new ImportContentTask, or calls
 * onImportAborted when the feature is disabled or import is not allowed.
 */
package unnamed;

/** Starts a feature's import anew, cancelling the one running. */
final class ImportContentRunnable implements Runnable {
  public final FeaturePermissions.FeatureListener listener;

  ImportContentRunnable(FeaturePermissions.FeatureListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    // Holds the listener's lock, the same lock ImportContentTask takes when it clears importTask.
    synchronized (listener) {
      if (listener.importTask != null) {
        listener.importTask.cancel();
        listener.importTask = null;
      }
      if (!listener.enabled || !listener.isImportAllowed()) {
        listener.onImportAborted();
        return;
      }
      listener.importTask = new ImportContentTask(listener);
      listener.importTask.start();
    }
  }
}
