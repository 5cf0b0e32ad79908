package unnamed;

import android.os.Handler;

/**
 * Periodically sends a no-op command to keep the converter session alive.
 */
public final class SessionKeepAlive {

  /** The delay in ms to wait between each keep alive attempt (15 minutes). */
  private static final long KEEP_ALIVE_DELAY_MS = 900000;

  /** The handler to schedule keep alive. */
  public final Handler keepAliveHandler;

  /** The converter. */
  public final Globals converter;

  /** Whether it should pause when {@link #scheduleKeepAlive} is called. */
  public boolean paused = false;

  public SessionKeepAlive(Globals converter) {
    this.converter = Checks.notNull(converter);
    // The handler is built with no explicit looper, so keep-alive messages run on the thread that
    // constructs this object.
    keepAliveHandler = new KeepAliveHandler(this);
  }

  /** Sends a no-op to the converter to keep the session alive. */
  public final void keepAlive() {
    // Without a session nothing is sent, but the handler still reschedules, so the loop keeps
    // running.
    if (converter.hasSession()) {
      CommandInput command = new CommandInput();
      command.type = 8;
      converter.sendCommand(command, null /* triggeringKeyEvent */, null /* callback */);
    }
  }

  /** Schedules the next keep alive unless paused. */
  public final void scheduleKeepAlive() {
    // Pausing only blocks new scheduling. A message already queued still fires once, then does not
    // reschedule.
    if (!paused) {
      keepAliveHandler.sendEmptyMessageDelayed(0, KEEP_ALIVE_DELAY_MS);
    }
  }
}
