/*
 * Ignores its input. After superpacks initialization completes, it registers a slicing strategy
 * for "langid" with the default model options and type, and that step runs on the superpacks
 * executor.
 */
package unnamed;

final class LangIdModelLoadFunction implements AsyncTransform {
  public final LangIdManager model;

  LangIdModelLoadFunction(LangIdManager model) {
    this.model = model;
  }

  @Override
  public final ListenableFuture apply(Object obj) {
      SuperpacksManager superpacksManager = this.model.superpacksManager;
      LangIdModelOptions options = LangIdModelOptions.DEFAULT;
      LangIdModelType type = LangIdModelType.DEFAULT;
      return FutureUtil.chainAsync(superpacksManager.initialize(),
          new RegisterSlicingStrategyFunction(superpacksManager, "langid", options, type), superpacksManager.executor);
  }
}
