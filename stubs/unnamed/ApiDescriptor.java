// Stand-in for part of the maker's event-logging client, which can't be had: events are
// written to local log files instead of being uploaded.
package unnamed;

/** An API: its name, its client factory and its key. */
public final class ApiDescriptor<O> {
  public final String name;
  public final ClientFactory<?, O> factory;
  public final ApiKey<?> key;

  public ApiDescriptor(String name, ClientFactory<?, O> factory, ApiKey<?> key) {
    this.name = name;
    this.factory = factory;
    this.key = key;
  }
}
