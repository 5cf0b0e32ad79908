/*
 * Runs off the main thread to build one definition through the manager, then posts a step to the
 * main looper. That step drops the manager's pending entry for this definition id and gives the
 * result to each receiver gathered so far. Receivers are added under the task's own lock, and the
 * posted step copies and clears them under the same lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardDefManager;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one keyboard definition in the background, then hands it on the main thread to every
 * receiver that asked for it meanwhile.
 */
public final class KeyboardDefLoadTask implements Runnable {

  private final KeyboardDefManager manager;
  private final long keyboardId1;
  private final long keyboardId2;
  private final String keyboardDefId;
  private final int[] resources;
  private final List<KeyboardDefManager.IKeyboardDefReceiver> receivers = new ArrayList<>();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Volatile so that a cancel from another thread is seen both by run and by the posted step.
   */
  private volatile boolean cancelled;

  public KeyboardDefLoadTask(KeyboardDefManager manager, long keyboardId1, long keyboardId2,
      String keyboardDefId, int... resources) {
    this.manager = manager;
    this.keyboardId1 = keyboardId1;
    this.keyboardId2 = keyboardId2;
    this.keyboardDefId = keyboardDefId;
    this.resources = resources;
  }

  public synchronized void addReceiver(KeyboardDefManager.IKeyboardDefReceiver receiver) {
    if (receiver != null) {
      receivers.add(receiver);
    }
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void cancel() {
    cancelled = true;
  }

  @Override
  public void run() {
    // A task cancelled before it starts skips the build. The null def is then never delivered,
    // because the posted step checks cancelled again.
    final KeyboardDef def = cancelled ? null
        : manager.buildKeyboardDef(this, keyboardId1, keyboardId2, keyboardDefId, resources);
    mainHandler.post(() -> {
      // The pending entry is removed even when the task was cancelled.
      manager.pendingTasks.remove(keyboardDefId);
      List<KeyboardDefManager.IKeyboardDefReceiver> ready;
      // The receivers are copied and cleared under the lock that addReceiver takes, so the
      // callbacks run outside the lock and each receiver is called at most once.
      synchronized (this) {
        ready = new ArrayList<>(receivers);
        receivers.clear();
      }
      if (!cancelled) {
        for (KeyboardDefManager.IKeyboardDefReceiver receiver : ready) {
          receiver.onKeyboardDefReady(def);
        }
      }
    });
  }
}
