package unnamed;

import java.util.logging.Level;

/**
 * When a manifest registration fails while other downloads are under way, the superpack keeps the
 * manifest of its current version (null when it has none).
 */
final class RegisterManifestFallback implements AsyncFunction<Throwable, PackManifest> {
  private final ManifestValidator validator;
  private final PackIdentifier pack;
  private final ListenableFuture<?> registration;

  RegisterManifestFallback(ManifestValidator validator, PackIdentifier pack,
      ListenableFuture<?> registration) {
    this.validator = validator;
    this.pack = pack;
    this.registration = registration;
  }

  @Override
  public ListenableFuture<PackManifest> apply(Throwable failure) {
    String name = pack.getName();
    ManifestValidator.logger.a(Level.WARNING).a("Registering %s failed (%s), keeping version %d",
        pack, failure, validator.versionStore.getVersion(name));
    return FutureUtils.immediateFuture(validator.manifestStore.get(name, validator.versionStore.getVersion(name)));
  }
}
