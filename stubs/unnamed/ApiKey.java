// Stand-in for part of the maker's event-logging client, which can't be had: events are
// written to local log files instead of being uploaded.
package unnamed;

/** Names one client API. */
public final class ApiKey<T> {
  public final byte id;

  public ApiKey(byte id) {
    this.id = id;
  }
}
