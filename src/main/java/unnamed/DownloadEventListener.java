/*
 * Logs download HTTP events through one shared instance.
 */
package unnamed;

import java.util.logging.Level;

/** Logs the HTTP calls of the downloads. */
public final class DownloadEventListener {
  public static final DownloadEventListener INSTANCE = new DownloadEventListener();

  private DownloadEventListener() {}

  /**
   * Writes event, URL and detail at CONFIG level to the HTTP client factory's logger.
   */
  void onEvent(String event, String url, Object detail) {
    HttpClientFactory.logger.at(Level.CONFIG).log("HTTP %s %s %s", event, url, detail);
  }
}
