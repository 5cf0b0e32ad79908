package unnamed;

/** The engine's reload state; status 2 means it has just been reloaded. */
public final class ReloadStatus {
  public int status;
}
