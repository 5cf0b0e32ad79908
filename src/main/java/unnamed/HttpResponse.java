package unnamed;

/** The status line of an HTTP answer. */
public final class HttpResponse {
  public final int statusCode;
  public final String url;
  private ColumnKind body;

  public HttpResponse(int statusCode, String url) {
    this.statusCode = statusCode;
    this.url = url;
  }

  public HttpResponse(int statusCode, String url, ColumnKind body) {
    this(statusCode, url);
    this.body = body;
  }

  /** The answer's body, or null. */
  public ColumnKind body() {
    return body;
  }

  @Override
  public String toString() {
    return statusCode + " " + url;
  }
}
