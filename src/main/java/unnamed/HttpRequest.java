package unnamed;

/** An HTTP request: its url, method, headers, content type and body. */
public abstract class HttpRequest {
  public static HttpRequestBuilder builder() {
    return new HttpRequestBuilder();
  }

  public abstract ColumnKind body();

  public abstract ImmutableMap<String, String> headers();

  public abstract String contentType();

  public abstract HttpMethod method();

  public abstract String url();
}
