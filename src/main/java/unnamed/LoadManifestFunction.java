/*
 * Starts a LoadManifestCallable for one pack on the validator's executor and attaches a
 * LoadManifestCallback, run on the manager's executor, to the future it returns.
 */
package unnamed;

final class LoadManifestFunction implements AsyncFunction {
  public final SuperpacksManager manager;
  public final String packName;
  public final LangIdModelType options;

  LoadManifestFunction(SuperpacksManager manager, String packName, LangIdModelType options) {
    this.manager = manager;
    this.packName = packName;
    this.options = options;
  }

  @Override
  public final ListenableFuture apply(Object input) {
    ManifestValidator validator = manager.validator.get();
    String packName = this.packName;
    LangIdModelType options = this.options;
    ListenableFuture loadFuture =
        FutureUtils.submitAsync(new LoadManifestCallable(validator, packName, options), validator.executor);

    ListenableFuture finalFuture;
    // With pending validator work, validator.finishLoad runs once the load completes, whether it
    // succeeded or failed, and its result is returned; with none, the load future is returned as
    // is.
    if (validator.pendingWork.tasks.isEmpty()) {
      finalFuture = loadFuture;
    } else {
      finalFuture = FutureUtils.whenAllComplete(new ListenableFuture[]{loadFuture}).a(
          (AsyncCallable<Object>) () -> validator.finishLoad(loadFuture, packName), validator.executor);
    }

    FutureUtils.addCallback(finalFuture, new LoadManifestCallback(this, this.packName), manager.executor);
    return finalFuture;
  }
}
