/*
 * Reads the manager's current validator and submits a CleanupCallable for it on that validator's
 * executor, returning the resulting future.
 */
package unnamed;

final class CleanupFunction implements AsyncFunction {
  public final SuperpacksManager manager;

  CleanupFunction(SuperpacksManager manager) {
    this.manager = manager;
  }

  @Override
  public final ListenableFuture apply(Object input) {
    Logger.trace();
    ManifestValidator validator = manager.validator.get();
    return validator.executor.submit(new CleanupCallable(validator));
  }
}
