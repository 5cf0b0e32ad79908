/*
 * Delivers scheduled keep-alive messages to a SessionKeepAlive held through a weak reference, so a
 * pending message doesn't keep it reachable.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its {@link SessionKeepAlive} weakly.
 */
final class KeepAliveHandler extends Handler {

  public final WeakReference<SessionKeepAlive> owner;

  KeepAliveHandler(SessionKeepAlive owner) {
    this.owner = new WeakReference<SessionKeepAlive>(owner);
  }

  @Override
  public final void handleMessage(Message msg) {
    SessionKeepAlive owner = this.owner.get();
    // Once the owner has been collected, the message is dropped and nothing reschedules, so the
    // cycle stops.
    if (owner != null) {
      owner.keepAlive();
      owner.scheduleKeepAlive();
    }
  }
}
