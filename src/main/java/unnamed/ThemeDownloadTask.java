/*
 * Downloads one theme URL to a file when run, removes the file after a failure, logs metrics and
 * posts the result to the main thread through DownloadCompleteNotifier. The listener is held only
 * through a weak reference, so a pending download does not keep it reachable.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.lang.ref.WeakReference;

final class ThemeDownloadTask
  extends NamedTask
{
  public final String url;
  public final File destFile;
  public final boolean isRestore;
  public final WeakReference<ThemeDownloadListener> listener;
  public final MetricsLogger metrics;
  public final MetricsEvent timerKey;
  public final long startTimeMs;
  
  ThemeDownloadTask(String name, String url, File destFile, boolean isRestore, ThemeDownloadListener listener, MetricsLogger metrics)
  {
    super(name);
    this.url = url;
    this.destFile = destFile;
    this.isRestore = isRestore;
      this.listener = new WeakReference<>(listener);
    this.metrics = metrics;
    this.timerKey = TimerKeys.THEME_PACKAGE_DOWNLOAD_TIME;
    // The clock starts at construction rather than in run, so the time logged on success also
    // covers any queueing delay.
    this.startTimeMs = SystemClock.elapsedRealtime();
  }
  
  @Override
  public final void run()
  {
    Logger.info("ThemeDownloader", "Download starting: url=%s, file=%s", this.url, this.destFile);
    UrlDownloader localUrlDownloader = new UrlDownloader();
    boolean downloadSucceeded = localUrlDownloader.download(this.url, this.destFile.getAbsolutePath());
    Logger.info("ThemeDownloader", "Download finished: url=%s, file=%s, success=%b, size=%d", this.url, this.destFile, Boolean.valueOf(downloadSucceeded), Long.valueOf(this.destFile.length()));
    // A failed download may have left a file behind, and that file is removed; if the removal
    // fails, the file stays and only a warning is logged.
    if ((!downloadSucceeded) && (this.destFile.isFile()) && (!this.destFile.delete())) {
      Logger.warn("ThemeDownloader", "Could not delete file: %s", this.destFile);
    }
    // Restores and ordinary downloads are counted under separate events, each logged with the
    // success flag.
    MetricEvent event = isRestore ? DownloadEvent.RESTORE_PACKAGE_DOWNLOADED : DownloadEvent.PACKAGE_DOWNLOADED;
    metrics.logEvent(event, Boolean.valueOf(downloadSucceeded));
    // Listener callbacks are delivered on the main thread.
    new Handler(Looper.getMainLooper()).post(new DownloadCompleteNotifier(this, downloadSucceeded));
  }
}
