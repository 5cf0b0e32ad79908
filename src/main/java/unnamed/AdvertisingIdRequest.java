package unnamed;

import android.net.Uri;

/** The advertising-id ping to the search server: sent only when the service allows tracking. */
public final class AdvertisingIdRequest {
  public final AdvertisingIdHelper helper;
  public final SearchCallParams params;
  public final String url;
  public final String appName;

  public AdvertisingIdRequest(AdvertisingIdHelper helper, SearchCallParams params, String url,
      String appName) {
    this.helper = helper;
    this.params = params;
    this.url = url;
    this.appName = appName;
  }

  /** Sends the ping in the background, when tracking is allowed. */
  public void send() {
    params.execute(() -> {
      if (helper.isLimitAdTrackingEnabled() || helper.getId() == null) {
        return;
      }
      try {
        GifSearchFetcher.get(Uri.parse(url).buildUpon().appendPath("ping")
            .appendQueryParameter("adid", helper.getId())
            .appendQueryParameter("app", appName).build().toString());
      } catch (java.io.IOException | ServerException e) {
        Logger.warning("AdvertisingIdRequest", "Ping failed: %s", e);
      }
    }, 10);
  }
}
