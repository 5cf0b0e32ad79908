package unnamed;

import android.content.Context;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads theme packages for the theme screen: each download runs as a {@link ThemeDownloadTask}
 * on the background executor, and its listener hears the result on the main thread.
 */
public final class ThemeDownloader {
  /** Hears whether a theme's package was downloaded. */
  public interface Listener {
    void onThemeDownloaded(String themeId, boolean success);
  }

  public final ThemeDependencies dependencies;
  public final Listener listener;

  public ThemeDownloader(Context context, Listener listener) {
    this.dependencies =
        new ThemeDependencies(ExecutorProvider.getInstance(context), new MetricsLogger());
    this.listener = listener;
  }

  public void download(final String themeId, String url, File destFile) {
    ThemeDownloadListener taskListener = new ThemeDownloadListener() {
      @Override
      public void onDownloadFailed(String failedUrl) {
        inFlight.remove(this);
        listener.onThemeDownloaded(themeId, false);
      }

      @Override
      public void onDownloadSucceeded(String downloadedUrl, File file) {
        inFlight.remove(this);
        listener.onThemeDownloaded(themeId, true);
      }
    };
    inFlight.add(taskListener);
    dependencies.executors.defaultExecutor.execute(new ThemeDownloadTask(
        "ThemeDownload:" + themeId, url, destFile, false, taskListener, dependencies.metrics));
  }

  /** The task holds its listener weakly: each one is kept here until it is called. */
  private final Set<ThemeDownloadListener> inFlight = new HashSet<>();
}
