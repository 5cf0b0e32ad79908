package unnamed;

/** A downloader a request may use; enabled tells whether its downloads are recorded in metrics. */
public final class DownloadClient {
  public final boolean enabled;
  public final HttpDownloader downloader;

  public DownloadClient(boolean enabled, HttpDownloader downloader) {
    this.enabled = enabled;
    this.downloader = downloader;
  }

  public static DownloadClientBuilder builder() {
    return new DownloadClientBuilder();
  }
}
