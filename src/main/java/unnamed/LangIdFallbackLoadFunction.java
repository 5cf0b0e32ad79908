/*
 * Ignores its input. Once the manager's superpacks manager has initialized, it chains a
 * GetSyncVersionFunction for "langid" on that manager's executor.
 */
package unnamed;

final class LangIdFallbackLoadFunction implements AsyncTransform {
  public final LangIdManager model;

  LangIdFallbackLoadFunction(LangIdManager model) {
    this.model = model;
  }

  @Override
  public final ListenableFuture apply(Object obj) {
      SuperpacksManager superpacksManager = this.model.superpacksManager;
      return FutureUtil.chainAsync(superpacksManager.initialize(),
          new GetSyncVersionFunction(superpacksManager, "langid"), superpacksManager.executor);
  }
}
