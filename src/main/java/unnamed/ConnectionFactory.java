package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens the HTTP connections of the data package update checks and downloads. */
public class ConnectionFactory {
  private static final ConnectionFactory INSTANCE = new ConnectionFactory();
  public static final int TIMEOUT_MILLIS = 15000;

  public static ConnectionFactory getInstance() {
    return INSTANCE;
  }

  /** Readies the factory before the first download; the same instance serves every caller. */
  public static ConnectionFactory initialize() {
    return INSTANCE;
  }

  /** The body of a GET on the url; an answer other than 2xx throws with its status. */
  public InputStream open(String url) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    connection.setConnectTimeout(TIMEOUT_MILLIS);
    connection.setReadTimeout(TIMEOUT_MILLIS);
    int status = connection.getResponseCode();
    if (status / 100 != 2) {
      connection.disconnect();
      throw new IOException("HTTP " + status + " for " + url);
    }
    return connection.getInputStream();
  }
}
