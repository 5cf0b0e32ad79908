package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

/** Fetches urls through a client; an answer other than 2xx fails with its {@link HttpResponse}. */
public final class HttpTransport {
  public final HttpClient client;

  public HttpTransport(HttpClient client) {
    this.client = client;
  }

  /** The connection of a successful GET, to read the body from. */
  public HttpURLConnection open(String url) throws IOException {
    HttpURLConnection connection = client.get(url);
    int status = connection.getResponseCode();
    if (status / 100 != 2) {
      connection.disconnect();
      throw new HttpException("HTTP " + status + " for " + url, new HttpResponse(status, url), null);
    }
    return connection;
  }
}
