package unnamed;

import com.google.android.apps.inputmethod.libs.mozc.ime.SimpleJapaneseIme;

/**
 * Callback invoked when a key event has been sent to the converter.
 */
public final class SendKeyCallback implements Globals.ResultCallback {

  public final SimpleJapaneseIme ime;

  public SendKeyCallback(SimpleJapaneseIme ime) {
    this.ime = ime;
  }

  @Override
  public final void onResult(Command result, KeyData triggeringKeyEvent) {
    if (triggeringKeyEvent == null) {
      Logger.warn("triggeringKeyEvent should not be null in sendKeyCallback.");
      return;
    }

    PendingKeyQueue keyHistory = ime.keyHistory;
    if (keyHistory.session != null && PendingKeyQueue.isNotNewlineKey(triggeringKeyEvent)) {
      // Drops queued key events up to and including the triggering one.
      boolean shouldFlush = keyHistory.pendingKeys.isEmpty();
      // Polls until the triggering key is removed. A key that is not queued drains the whole
      // queue.
      do {
        if (keyHistory.pendingKeys.isEmpty()) {
          break;
        }
      } while (keyHistory.pendingKeys.pollFirst() != triggeringKeyEvent);
      // The state is set only when this call emptied a queue that was non-empty and a flush is
      // pending.
      if (!shouldFlush && keyHistory.pendingKeys.isEmpty() && keyHistory.flushPending) {
        keyHistory.session.setFlag(2048L, keyHistory.flushFlag);
      }
    }
    // Default handling runs for every non-null triggering key, queued or not.
    ime.defaultCallback.onResult(result, triggeringKeyEvent);
  }
}
