package unnamed;

/** Runs the pack collection of the superpacks once their engine is set up. */
public final class GcHelper {
  public ListenableFuture<Integer> collect(SuperpacksManager manager) {
    return FutureUtils.transformAsync(manager.initialize(), new CleanupFunction(manager), manager.executor);
  }
}
