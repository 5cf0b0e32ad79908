package unnamed;

/** What a finished download gives: its status and the path of the file it wrote. */
public class DownloadResult {
  public final DownloadStatus status;
  public final String path;

  DownloadResult(DownloadStatus status, String path) {
    this.status = status;
    this.path = path;
  }

  public static DownloadResult of(String path) {
    return new DownloadResult(DownloadStatus.SUCCEEDED, path);
  }

  /** A download served from elsewhere than the network, such as the app's bundled files. */
  public static DownloadResult forUri(String uri) {
    return new DownloadResult(DownloadStatus.SUCCEEDED, uri);
  }

  @Override
  public String toString() {
    return status + " " + path;
  }
}
