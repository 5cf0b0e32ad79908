/*
 * Builds the HTTP transport used for downloads. It attaches an event listener factory built from
 * the shared DownloadEventListener, sets connect, read and whole-call timeouts from
 * DownloadRecord, and enables retries on connection failure. The protocol argument then either
 * leaves the client's protocol list as is (0) or replaces it (1 or 2); any other value throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Factory for creating HTTP clients. */
final class HttpClientFactory {

  public static final FluentLogger logger = ClientLoggerHolder.logger;

  /** Creates a client; protocol 0 keeps the default protocols, 1 forces HTTP/1.1, 2 forces HTTP/2. */
  static HttpTransport createClient(int protocol) {
    HttpClient.Builder builder = new HttpClient.Builder();
    final DownloadEventListener eventListener = DownloadEventListener.INSTANCE;
    // Fails fast before any timeout is applied if the shared listener is absent.
    if (eventListener == null) {
      throw new NullPointerException("eventListener == null");
    }
    builder.eventListenerFactory = HttpEventListener.factory(eventListener);
    HttpClient.Builder httpBuilder = builder
        .connectTimeout(DownloadRecord.connectTimeoutMillis, TimeUnit.MILLISECONDS)
        .readTimeout(DownloadRecord.readTimeoutMillis, TimeUnit.MILLISECONDS);
    httpBuilder.callTimeoutMillis =
        HttpUtil.checkDuration("timeout", DownloadRecord.callTimeoutMillis, TimeUnit.MILLISECONDS);
    httpBuilder.retryOnConnectionFailure = true;

    // For example, protocol 2 yields [HTTP_2, HTTP_1_1] and protocol 1 yields [HTTP_1_1].
    if (protocol != 0) {
      HttpProtocol selectedProtocol;
      switch (protocol) {
        case 1:
          selectedProtocol = HttpProtocol.HTTP_1_1;
          break;
        case 2:
          selectedProtocol = HttpProtocol.HTTP_2;
          break;
        default:
          throw new IllegalArgumentException("Unsupported protocol: " + protocol);
      }
      // This is a mutable list holding the selected protocol, with HTTP/1.1 added as the fallback
      // when HTTP/2 is selected. It must contain HTTP/1.1.
      List<HttpProtocol> protocols = new ArrayList<>(selectedProtocol == HttpProtocol.HTTP_1_1
          ? Arrays.asList(selectedProtocol)
          : Arrays.asList(selectedProtocol, HttpProtocol.HTTP_1_1));
      // The replacement list must include HTTP/1.1 and must exclude HTTP/1.0 and null.
      if (!protocols.contains(HttpProtocol.HTTP_1_1)) {
        throw new IllegalArgumentException("protocols doesn't contain http/1.1: " + protocols);
      }
      if (protocols.contains(HttpProtocol.HTTP_1_0)) {
        throw new IllegalArgumentException("protocols must not contain http/1.0: " + protocols);
      }
      if (protocols.contains(null)) {
        throw new IllegalArgumentException("protocols must not contain null");
      }
      // Drops SPDY_3 if present, then stores a read-only view of this local list.
      protocols.remove(HttpProtocol.SPDY_3);
      httpBuilder.protocols = Collections.unmodifiableList(protocols);
    }
    return new HttpTransport(httpBuilder.build());
  }

}
