package unnamed;

/** The status line of an HTTP answer. */
public final class HttpResponse {
  public final int statusCode;
  public final String url;

  public HttpResponse(int statusCode, String url) {
    this.statusCode = statusCode;
    this.url = url;
  }

  @Override
  public String toString() {
    return statusCode + " " + url;
  }
}
