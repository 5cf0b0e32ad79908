package unnamed;

/** How a download ended. */
public enum DownloadStatus {
  SUCCEEDED,
  FAILED,
  CANCELED
}
