// Stand-in for part of the maker's event-logging client, which can't be had: events are
// written to local log files instead of being uploaded.
package unnamed;

import android.os.SystemClock;

/** The system's clocks. */
public final class DefaultClock implements Clock {
  public static final DefaultClock INSTANCE = new DefaultClock();

  @Override
  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }

  @Override
  public long elapsedRealtime() {
    return SystemClock.elapsedRealtime();
  }
}
