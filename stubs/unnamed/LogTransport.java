// Stand-in for part of the maker's event-logging client, which can't be had: events are
// written to local log files instead of being uploaded.
package unnamed;

import java.io.IOException;

/** Where a logger's events go. */
public interface LogTransport {
  void send(String logSource, long timeMillis, int eventCode, byte[] payload) throws IOException;
}
