package unnamed;

import java.io.IOException;

/** A download that failed: the HTTP answer when one came, and the result when it was stopped. */
public class HttpException extends IOException {
  public final HttpResponse response;
  public final DownloadResult result;

  public HttpException(String message, HttpResponse response, DownloadResult result) {
    super(message);
    this.response = response;
    this.result = result;
  }
}
