/*
 * Receives the result of a theme download, keyed by the URL that was requested.
 */
package unnamed;

import java.io.File;

public abstract interface ThemeDownloadListener
{
  public abstract void onDownloadFailed(String url);
  
  public abstract void onDownloadSucceeded(String url, File file);
}
