package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a superpack: fetches the packs of its current manifest that are not in place (each into
 * the cache, then put in place by the processor) and opens them when all are there. Packs larger
 * together than the quota are not fetched.
 */
final class LoadManifestCallable implements AsyncCallable<PackCollection> {
  private final ManifestValidator validator;
  private final String packName;
  private final LangIdModelType options;

  LoadManifestCallable(ManifestValidator validator, String packName, LangIdModelType options) {
    this.validator = validator;
    this.packName = packName;
    this.options = options;
  }

  @Override
  public ListenableFuture<PackCollection> call() throws SuperpacksException {
    validator.ensureInitialized();
    final List<PackMetadata> packs = validator.resolvePacks(packName,
        validator.manifestStore.getManifests(packName));
    long size = 0;
    for (PackMetadata pack : packs) {
      size += pack.attributes.getLong(ManifestValidator.ATTRIBUTE_SIZE);
    }
    if (size > validator.quota) {
      throw new SuperpacksException(
          packName + " needs " + size + " bytes, over the quota of " + validator.quota);
    }
    List<ListenableFuture<File>> downloads = new ArrayList<>();
    for (PackMetadata pack : packs) {
      File destination = new File(pack.paths.get(0));
      if (destination.exists()) {
        continue;
      }
      ListenableFuture<File> download = validator.packManager.download(pack,
          DownloadOptions.create(DownloadPriority.SCHEDULED, 2, 0),
          new File(new File(validator.cache, packName), destination.getName()), destination,
          validator.executor);
      validator.pendingWork.add(download);
      downloads.add(download);
    }
    return Futures.whenAllSucceed(downloads.toArray(new ListenableFuture<?>[0]))
        .call(() -> validator.packManager.openPacks(packs), validator.executor);
  }
}
