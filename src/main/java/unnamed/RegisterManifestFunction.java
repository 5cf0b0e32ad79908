/*
 * Registers a manifest download for a pack name and version with the validator. apply builds a
 * DownloadRequest from the URL, checksum and connection constraint flags, then submits a
 * RegisterManifestCallable on the validator's executor. When the validator has pending work,
 * failures are first routed to a RegisterManifestFallback, and a RegisterManifestCallback on the
 * manager's executor is attached before the future is returned.
 */
package unnamed;

public final class RegisterManifestFunction implements AsyncFunction {
  public final SuperpacksManager manager;
  public final String packName;
  public final int version;
  public final String url;
  public final String checksum;
  public final int flags;

  public RegisterManifestFunction(SuperpacksManager manager, String packName, int version,
                                  String url, String checksum, int flags) {
    this.manager = manager;
    this.packName = packName;
    this.version = version;
    this.url = url;
    this.checksum = checksum;
    this.flags = flags;
  }


  @Override
  public final ListenableFuture apply(Object input) {
    ManifestValidator validator = manager.validator.get();
    PackIdentifier packIdentifier = PackIdentifier.of(packName, version);
    DownloadRequestBuilder requestBuilder = new DownloadRequestBuilder((byte) 0);
    requestBuilder.checksum = null;
    requestBuilder = requestBuilder.setConnectionConstraints(0);
    requestBuilder.chargingConstraints = 0;
    LangIdModelType extras = LangIdModelType.EMPTY;
    if (extras == null) {
      throw new NullPointerException("Null extras");
    }
    requestBuilder.extras = extras;
    requestBuilder.url = url;
    requestBuilder.checksum = checksum;
    // The flags field replaces the zero connection constraints set above, while the charging
    // constraints stay 0.
    requestBuilder = requestBuilder.setConnectionConstraints(flags);
    // Metadata defaults to an empty list when unset.
    if (requestBuilder.metadata == null) {
      requestBuilder.metadata = ImmutableList.of();
    }
    // Each required property that is still null appends its name, so with all three missing the
    // message ends in " connectionConstraints chargingConstraints extras".
    String missing = "";
    if (requestBuilder.connectionConstraints == null) {
      missing = missing + " connectionConstraints";
    }
    if (requestBuilder.chargingConstraints == null) {
      missing = missing + " chargingConstraints";
    }
    if (requestBuilder.extras == null) {
      missing = missing + " extras";
    }
    if (!missing.isEmpty()) {
      throw new IllegalStateException("Missing required properties:" + missing);
    }
    DownloadRequest manifest = new DownloadRequestImpl(requestBuilder.url, requestBuilder.checksum,
        requestBuilder.connectionConstraints, requestBuilder.chargingConstraints,
        requestBuilder.metadata, requestBuilder.extras);
    ListenableFuture finalFuture =
        FutureUtils.submitAsync(new RegisterManifestCallable(validator, packIdentifier, manifest.getUrl(),
                manifest.getConnectionConstraints(), manifest.getChargingConstraints(),
                manifest, manifest.getChecksum()), validator.executor);

    // The fallback catches every Throwable, so with pending work the callback sees the fallback's
    // result instead of the raw failure.
    if (!validator.pendingWork.tasks.isEmpty()) {
      finalFuture = FutureUtils.catchingAsync(finalFuture, Throwable.class,
          new RegisterManifestFallback(validator, packIdentifier, finalFuture), validator.executor);
    }

    FutureUtils.addCallback(finalFuture, new RegisterManifestCallback(this), manager.executor);
    return finalFuture;
  }
}
