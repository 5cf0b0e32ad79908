/*
 * Delivers the outcome of a ThemeDownloadTask to its listener after the task has posted it to the
 * main thread, logging the download duration first when the download succeeded.
 */
package unnamed;

import android.os.SystemClock;

final class DownloadCompleteNotifier
	implements Runnable
{
	public final ThemeDownloadTask task;
	public final boolean success;

	DownloadCompleteNotifier(ThemeDownloadTask paramThemeDownloadTask, boolean paramBoolean)
	{
		this.task = paramThemeDownloadTask;
		this.success = paramBoolean;
	}

	@Override
	public final void run()
	{
		ThemeDownloadTask localThemeDownloadTask = this.task;
		boolean success = this.success;
		// The duration is measured from when the task was constructed, so it includes any time the
		// task waited before running; failures log no time.
		if (success)
		{
			long elapsedTime = SystemClock.elapsedRealtime();
			localThemeDownloadTask.metrics.logTime(localThemeDownloadTask.timerKey, elapsedTime - localThemeDownloadTask.startTimeMs);
		}
		ThemeDownloadListener localThemeDownloadListener = localThemeDownloadTask.listener.get();
		// The listener is held only weakly, so it may already have been collected; in that case
		// the result is logged and dropped.
		if (localThemeDownloadListener == null) {
			Logger.info("ThemeDownloader", "Listener already released.", new Object[0]);
		} else if (success) {
			localThemeDownloadListener.onDownloadSucceeded(localThemeDownloadTask.url, localThemeDownloadTask.destFile);
		}
		else localThemeDownloadListener.onDownloadFailed(localThemeDownloadTask.url);
	}
}
