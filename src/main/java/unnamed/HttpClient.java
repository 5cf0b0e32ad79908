/*
 * A mutable Builder's settings are copied into final fields. execute wraps a request in a response
 * whose body is fetched only when it is read, and get opens the connection with the stored
 * timeouts, reporting start, end or failure to the optional listener. Each read of a body opens a
 * new connection and disconnects it afterwards.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Opens HTTP GETs with the timeouts it was built with, and tells its event listener about them. */
public class HttpClient {
  /** Settings of a client. */
  public static final class Builder {
    /**
     * Copied as is into the client's eventListener; when it is null, get reports no events.
     */
    public HttpEventListener eventListenerFactory;
    public int connectTimeoutMillis;
    public int readTimeoutMillis;
    public int callTimeoutMillis;
    public boolean retryOnConnectionFailure;
    public List<HttpProtocol> protocols = Collections.singletonList(HttpProtocol.HTTP_1_1);

    public Builder connectTimeout(long timeout, TimeUnit unit) {
      // The stored value is later given to setConnectTimeout, which takes milliseconds.
      connectTimeoutMillis = HttpUtil.checkDuration("timeout", timeout, unit);
      return this;
    }

    public Builder readTimeout(long timeout, TimeUnit unit) {
      readTimeoutMillis = HttpUtil.checkDuration("timeout", timeout, unit);
      return this;
    }

    public HttpClient build() {
      return new HttpClient(this);
    }
  }

  public final HttpEventListener eventListener;
  public final int connectTimeoutMillis;
  public final int readTimeoutMillis;
  public final int callTimeoutMillis;
  public final boolean retryOnConnectionFailure;
  public final List<HttpProtocol> protocols;

  HttpClient(Builder builder) {
    eventListener = builder.eventListenerFactory;
    connectTimeoutMillis = builder.connectTimeoutMillis;
    readTimeoutMillis = builder.readTimeoutMillis;
    callTimeoutMillis = builder.callTimeoutMillis;
    retryOnConnectionFailure = builder.retryOnConnectionFailure;
    protocols = builder.protocols;
  }

  /**
   * The answer to the request, read when its body is: a failed connection throws IOException
   * there, an answer other than 200 a {@link ServerException}.
   */
  public HttpResponse execute(final HttpRequest request) {
    // Status 0 and the url are set now, and nothing is sent until toByteArray is called, so
    // building the response never fails on the network.
    return new HttpResponse(0, request.url(), new ColumnKind() {
      @Override
      public byte[] toByteArray() throws IOException {
        // By this point get has already read the status and passed it to the listener's callEnd,
        // before the check below.
        HttpURLConnection connection = get(request.url());
        try {
          if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new ServerException(
                "HTTP " + connection.getResponseCode() + " for " + request.url());
          }
          try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
              body.write(buffer, 0, n);
            }
            return body.toByteArray();
          }
        } finally {
          // The disconnect runs on every path: after a full read, after a status other than 200,
          // and after a failed read.
          connection.disconnect();
        }
      }
    });
  }

  /** A connected GET of the url; its status is read, its body not yet. */
  public HttpURLConnection get(String url) throws IOException {
    if (eventListener != null) {
      eventListener.callStart(url);
    }
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setConnectTimeout(connectTimeoutMillis);
      connection.setReadTimeout(readTimeoutMillis);
      // getResponseCode sends the request and waits for the headers, so both timeouts apply here,
      // and an IOException from it goes to callFailed.
      int status = connection.getResponseCode();
      if (eventListener != null) {
        eventListener.callEnd(url, status);
      }
      return connection;
    } catch (IOException e) {
      if (eventListener != null) {
        eventListener.callFailed(url, e);
      }
      // The exception is rethrown after it is reported, so callers such as toByteArray still see
      // the failure.
      throw e;
    }
  }
}
