package unnamed;

/** Checks a client handle before the cache manager uses it. */
public final class Clients {
  private Clients() {}

  /** The handle, or null when it names no application. */
  public static ClientHandle fromHandle(ClientHandle handle) {
    return handle == null || handle.application == null ? null : handle;
  }
}
