package unnamed;

import java.io.File;

/**
 * Registers a superpack's manifest at a version: a manifest stored for that version is used as it
 * is; else the manifest is fetched (through the slice that serves it, or the download fetcher,
 * under the request's constraints), checked against the checksum and its own name and version,
 * and stored. The version then becomes the superpack's current one. The future gives the manifest.
 */
final class RegisterManifestCallable implements AsyncCallable<PackManifest> {
  private final ManifestValidator validator;
  private final PackIdentifier pack;
  private final String url;
  private final int connectionConstraints;
  private final int chargingConstraints;
  private final DownloadRequest request;
  private final String checksum;

  RegisterManifestCallable(ManifestValidator validator, PackIdentifier pack, String url,
      int connectionConstraints, int chargingConstraints, DownloadRequest request,
      String checksum) {
    this.validator = validator;
    this.pack = pack;
    this.url = url;
    this.connectionConstraints = connectionConstraints;
    this.chargingConstraints = chargingConstraints;
    this.request = request;
    this.checksum = checksum;
  }

  @Override
  public ListenableFuture<PackManifest> call() throws SuperpacksException {
    validator.ensureInitialized();
    final String name = pack.getName();
    final int version = pack.version();
    PackManifest stored = validator.manifestStore.get(name, version);
    if (stored != null) {
      validator.versionStore.setVersion(name, version);
      return FutureUtils.immediateFuture(stored);
    }
    PackMetadataBuilder builder = PackMetadata.builder().setName(name).setVersion(version);
    builder.attributes = new android.os.Bundle();
    builder.attributes.putString(DownloadPackSpec.ATTRIBUTE_URL, url);
    builder.attributes.putBoolean(ManifestValidator.ATTRIBUTE_MANIFEST, true);
    PackMetadata metadata = builder.build();
    final File download = new File(validator.cache, name + "-" + version + ".manifest");
    download.getParentFile().mkdirs();
    ListenableFuture<DownloadResult> fetch = validator.packManager.fetcherFor(metadata).fetch(metadata,
        DownloadOptions.create(DownloadPriority.SCHEDULED, connectionConstraints,
            chargingConstraints),
        download);
    validator.pendingWork.add(fetch);
    return FutureUtils.transformAsync(fetch, (AsyncFunction<DownloadResult, PackManifest>) result -> {
      try {
        ManifestValidator.verify(download, checksum);
        PackManifest manifest = ManifestUtil.toManifest(ManifestValidator.readManifest(download));
        if (manifest != null) {
          // Pack urls may be given relative to the manifest's.
          manifest = ManifestUtil.toManifest(new org.json.JSONObject(manifest.data)
              .put(ManifestValidator.MANIFEST_URL, request.getUrl()).toString());
        }
        if (manifest == null || manifest.version != version) {
          throw new SuperpacksException("Manifest of " + name + " at " + request.getUrl()
              + " is not version " + version);
        }
        validator.manifestStore.put(name, manifest);
        validator.versionStore.setVersion(name, version);
        if (validator.eventLogger != null) {
          validator.eventLogger.onEvent("manifest registered", pack);
        }
        return FutureUtils.immediateFuture(manifest);
      } finally {
        download.delete();
      }
    }, validator.executor);
  }
}
