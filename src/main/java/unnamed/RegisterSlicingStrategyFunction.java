/*
 * Records a slicing strategy for a pack in the validator, logging it at CONFIG level. It then
 * chains manager initialization into a LoadManifestFunction for the same pack and options on the
 * manager's executor.
 */
package unnamed;

import java.util.logging.Level;

public final class RegisterSlicingStrategyFunction implements AsyncFunction {
  public final SuperpacksManager manager;
  public final String packName;
  public final LangIdModelOptions strategy;
  public final LangIdModelType options;

  public RegisterSlicingStrategyFunction(SuperpacksManager manager, String packName,
                                         LangIdModelOptions strategy, LangIdModelType options) {
    this.manager = manager;
    this.packName = packName;
    this.strategy = strategy;
    this.options = options;
  }

  @Override
  public final ListenableFuture apply(Object input) {
    ManifestValidator validator = manager.validator.get();
    String packName = this.packName;
    LangIdModelOptions strategy = this.strategy;
    ((LoggingApi) ((LoggingApi) ManifestValidator.logger.a(Level.CONFIG)).a(
        "com/google/android/libraries/micore/superpacks/Superpacks",
        "registerSlicingStrategy", 334, "Superpacks.java")).a(
            "Registering slicing strategy for %s: %s", packName, strategy);
    // The strategy is stored before initialize() and the load are chained, so it is already
    // recorded when the load starts.
    validator.slicingStrategies.put(packName, strategy);
    SuperpacksManager superpacksManager = manager;
    String packName2 = packName;
    LangIdModelType options2 = options;
    // The manifest load runs only after initialize() succeeds; a failed initialization fails the
    // returned future.
    return FutureUtils.transformAsync(superpacksManager.initialize(),
        new LoadManifestFunction(superpacksManager, packName2, options2),
        superpacksManager.executor);
  }

}
