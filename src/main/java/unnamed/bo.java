package unnamed;

/**
 * Told when emoji support finishes loading, or fails to.
 */
public abstract class bo {
  public void onInitialized() {}

  public void onFailed(Throwable throwable) {}
}
