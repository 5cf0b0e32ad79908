package unnamed;

import java.util.LinkedHashMap;

/** Builds an {@link HttpRequest}; a request has no body and no headers unless set. */
public final class HttpRequestBuilder {
  public String url;
  public String contentType;
  public HttpMethod method = HttpMethod.GET;

  public HttpRequestBuilder url(String url) {
    this.url = url;
    return this;
  }

  public HttpRequestBuilder method(HttpMethod method) {
    this.method = method;
    return this;
  }

  public HttpRequest build() {
    if (url == null) {
      throw new IllegalStateException("url is not set");
    }
    return new HttpRequestImpl(null, ImmutableMap.copyOf(new LinkedHashMap<String, String>()), contentType,
        method, url);
  }
}
