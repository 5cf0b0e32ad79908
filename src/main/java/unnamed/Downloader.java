package unnamed;

/** The store of the scheduled downloads that a {@link TaskDownloadFetcher} registers with. */
public final class Downloader {
  public final DownloadStore store;

  private Downloader(DownloadStore store) {
    this.store = store;
  }

  public static Downloader create(DownloaderOptions options) {
    return new Downloader(DefaultDownloadStore.create(StoreOptions.fromContext(options.context)));
  }
}
