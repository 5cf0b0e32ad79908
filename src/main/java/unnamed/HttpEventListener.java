/*
 * Forwards a client's call start, end and failure to a download event listener as a named event
 * with the url and one more value: an empty string, the status code or the failure.
 */
package unnamed;

/** Hears a client's HTTP calls: their start, their answer and their failure. */
public final class HttpEventListener {
  public final DownloadEventListener listener;

  private HttpEventListener(DownloadEventListener listener) {
    this.listener = listener;
  }

  public static HttpEventListener factory(DownloadEventListener listener) {
    return new HttpEventListener(listener);
  }

  void callStart(String url) {
    listener.onEvent("start", url, "");
  }

  void callEnd(String url, int statusCode) {
    listener.onEvent("end", url, statusCode);
  }

  void callFailed(String url, Throwable failure) {
    listener.onEvent("failed", url, failure);
  }
}
