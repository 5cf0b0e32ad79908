package unnamed;

/** Asks the engine, when creating a session, to reload its data. */
public final class ReloadRequest {
  public int value;
  public int flags;
}
