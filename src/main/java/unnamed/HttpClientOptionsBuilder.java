/*
 * Collects four option flags through chained setters, each returning the builder itself, and turns
 * them into an options object on build; a flag never set stays false, Java's default for a boolean
 * field.
 */
package unnamed;

/** Builds {@link HttpClientOptions}; every flag is off unless set. */
public final class HttpClientOptionsBuilder {
  private boolean followRedirects;
  private boolean retryFailedConnectionAttempts;
  private boolean reportNetworkUsage;
  private boolean manageCookies;

  public HttpClientOptionsBuilder followRedirects(boolean value) {
    followRedirects = value;
    return this;
  }

  public HttpClientOptionsBuilder retryFailedConnectionAttempts(boolean value) {
    retryFailedConnectionAttempts = value;
    return this;
  }

  public HttpClientOptionsBuilder reportNetworkUsage(boolean value) {
    reportNetworkUsage = value;
    return this;
  }

  public HttpClientOptionsBuilder manageCookies(boolean value) {
    manageCookies = value;
    return this;
  }

  /**
   * Each call makes a new options object from the flags as they are now, so later setter calls do
   * not change one already built.
   */
  public HttpClientOptions build() {
    return new HttpClientOptionsImpl(followRedirects, retryFailedConnectionAttempts,
        reportNetworkUsage, manageCookies);
  }
}
