package unnamed;

/**
 * Told when emoji support finishes loading, or fails to.
 */
public abstract class EmojiInitCallback {
  public void onInitialized() {}

  public void onFailed(Throwable throwable) {}
}
