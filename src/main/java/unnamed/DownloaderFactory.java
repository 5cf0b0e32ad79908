package unnamed;

import android.content.Context;

/**
 * Creates a download handle for a theme download request, with a restore flag and a callback for
 * the result.
 */
public abstract interface DownloaderFactory
{
  public abstract DownloadHandle createDownloader(Context paramContext, ThemeDownloadRequest downloadRequest, boolean isRestore, DownloadCallback callback);
}
