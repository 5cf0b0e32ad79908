package unnamed;

/** What a fetcher will fetch for a pack: the pack's metadata. */
public final class DownloadSpec {
  public final PackMetadata metadata;

  private DownloadSpec(PackMetadata metadata) {
    this.metadata = metadata;
  }

  public static DownloadSpec forPack(PackMetadata metadata) {
    return new DownloadSpec(metadata);
  }
}
