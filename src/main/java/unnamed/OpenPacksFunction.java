/*
 * Opens the packs for one name through the validator and returns them in a completed future,
 * logging how many were returned together with the stored version.
 */
package unnamed;

import java.util.List;
import java.util.logging.Level;

public final class OpenPacksFunction implements AsyncFunction {
  public final SuperpacksManager manager;
  public final String packName;

  public OpenPacksFunction(SuperpacksManager manager, String packName) {
    this.manager = manager;
    this.packName = packName;
  }

  @Override
  public final ListenableFuture apply(Object input) throws SuperpacksException {
    ManifestValidator validator = manager.validator.get();
    String packName = this.packName;
    int version = validator.versionStore.getVersion(packName);
    validator.ensureInitialized();
    List<PackManifest> manifests = validator.manifestStore.getManifests(packName);
    PackCollection packs;
    // No stored manifests yields an empty PackCollection without calling the pack manager;
    // otherwise the validator resolves the manifests and they are opened, and any exception there
    // is thrown from apply.
    if (manifests.isEmpty()) {
      packs = PackCollection.empty();
    } else {
      packs = validator.packManager.openPacks(validator.resolvePacks(packName, manifests));
    }
    ((LoggingApi) ((LoggingApi) ManifestValidator.logger.a(Level.INFO)).a(
        "com/google/android/libraries/micore/superpacks/Superpacks", "openPacks",
        388, "Superpacks.java")).a("Returning %d packs for %s, version: %d",
            packs.entries.size(), packName, version);
    return FutureUtils.immediateFuture(packs);
  }
}
