package com.google.android.apps.inputmethod.libs.dataservice.download;

import android.net.Uri;

/**
 * A request for downloading one or more data files.
 */
public class DownloadRequest {

  /**
   * Uri of the remote resource to download.
   */
  public Uri[] uris;

  /** The ids of the downloads. **/
  public long[] downloadIds;

  /**
   * A listener to be notified when a download task completed/failed.
   */
  public DownloadListener[] listeners;

  /**
   * Title of the download.
   */
  public String title;

  /**
   * Description of the download.
   */
  public String description;

  /**
   * Visibility of the notification.
   */
  public int notificationVisibility = 0;

  /**
   * Whether the download may use a metered network.
   */
  public boolean allowMeteredNetwork = true;

  /**
   * Whether the download may run on battery.
   */
  public boolean allowDownloadWithBattery = true;

  /**
   * The dataPackageDef of the download request.
   */
  public DataPackageDef packageDef;

  /**
   * The update info of the download request.
   */
  public DownloadablePackageUpdateInfo updateInfo;

  public boolean[] flags;

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("uris=(");
    // uris must be set, or the loop fails. Each uri is followed by a comma, so two uris print as
    // "uris=(a,b,)".
    for (Uri uri : uris) {
      builder.append(uri).append(",");
    }
    // downloadIds, listeners, packageDef, updateInfo and flags are not included in the text.
    builder.append(") title=").append(title)
        .append(" description=").append(description)
        .append(" notificationVisibility=").append(notificationVisibility)
        .append(" allowMeteredNetwork=").append(allowMeteredNetwork)
        .append(" allowDownloadWithBattery=").append(allowDownloadWithBattery);
    return builder.toString();
  }
}
