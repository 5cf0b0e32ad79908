package unnamed;

/** A download failed earlier; the message describes the failure's cause chain. */
public class DownloadFailedException extends Exception {
  public DownloadFailedException(String message) {
    super(message);
  }
}
