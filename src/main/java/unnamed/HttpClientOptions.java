package unnamed;

/** How an HTTP client behaves: redirects, retries, network usage reports and cookies. */
public abstract class HttpClientOptions {
  public static HttpClientOptionsBuilder builder() {
    return new HttpClientOptionsBuilder();
  }

  public abstract boolean followRedirects();

  public abstract boolean retryFailedConnectionAttempts();

  public abstract boolean reportNetworkUsage();

  public abstract boolean manageCookies();
}
