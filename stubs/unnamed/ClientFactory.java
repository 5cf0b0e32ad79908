// Stand-in for part of the maker's event-logging client, which can't be had: events are
// written to local log files instead of being uploaded.
package unnamed;

/** Makes an API's client from its options. */
public interface ClientFactory<C, O> {
  C create(O options);
}
