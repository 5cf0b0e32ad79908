// Stand-in for part of the maker's event-logging client, which can't be had: events are
// written to local log files instead of being uploaded.
package unnamed;

/** The logger's link to the logging service; here, always connected. */
public interface LoggerConnector {
  boolean isConnected();
}
