// Stand-in for part of the maker's event-logging client, which can't be had: events are
// written to local log files instead of being uploaded.
package unnamed;

/** The event logging API's client. */
public final class LoggerClient {}
