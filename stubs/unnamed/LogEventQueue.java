// Stand-in for part of the maker's event-logging client, which can't be had: events are
// written to local log files instead of being uploaded.
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The events a logger could not hand to its transport, sent again with the next event. */
public final class LogEventQueue {
  public final List<LogEventBuilder> pending = new ArrayList<>();
}
