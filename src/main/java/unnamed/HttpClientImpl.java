package unnamed;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/** The HTTP client of the app's own requests (query suggestions), with their options. */
public final class HttpClientImpl extends HttpClient {
  public final Context context;
  public final HttpClientOptions options;

  public HttpClientImpl(Context context, HttpClientOptions options) {
    super(new HttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS));
    this.context = context;
    this.options = options;
  }
}
