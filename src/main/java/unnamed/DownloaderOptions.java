package unnamed;

import android.content.Context;

/** What a {@link Downloader} is made for: the app's context. */
public final class DownloaderOptions {
  public final Context context;

  private DownloaderOptions(Context context) {
    this.context = context;
  }

  public static DownloaderOptions forContext(Context context) {
    return new DownloaderOptions(context);
  }
}
