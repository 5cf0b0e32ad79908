package unnamed;

/** A downloaded file in the cache: the result a download request gives. */
public final class CachedResource extends DownloadResult {
  CachedResource(DownloadStatus status, String path) {
    super(status, path);
  }

  public static CachedResource create(String path) {
    return new CachedResource(DownloadStatus.SUCCEEDED, path);
  }
}
