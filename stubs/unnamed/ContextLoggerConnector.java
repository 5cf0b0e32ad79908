// Stand-in for part of the maker's event-logging client, which can't be had: events are
// written to local log files instead of being uploaded.
package unnamed;

import android.content.Context;

/** The logger's link for an app's context. */
public final class ContextLoggerConnector implements LoggerConnector {
  public final Context context;

  public ContextLoggerConnector(Context context) {
    this.context = context;
  }

  @Override
  public boolean isConnected() {
    return true;
  }
}
