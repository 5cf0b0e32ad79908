/*
 * Looks up the stored version for one pack and returns it in an already-completed future, or -1
 * when the validator has no manifest for that name and version. The chain input is ignored.
 */
package unnamed;

public final class GetSyncVersionFunction implements AsyncFunction {
  public final SuperpacksManager manager;
  public final String packName;

  public GetSyncVersionFunction(SuperpacksManager manager, String packName) {
    this.manager = manager;
    this.packName = packName;
  }

  @Override
  public final ListenableFuture apply(Object input) {
    ManifestValidator validator = manager.validator.get();
    String name = packName;
    validator.ensureInitialized();
    int version = validator.versionStore.getVersion(name);
    return FutureUtils.immediateFuture(
        Integer.valueOf(
            validator.getManifest(name, version, "getSyncVersion") == null ?
                -1 : version));
  }
}
