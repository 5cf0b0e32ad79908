package com.google.android.apps.inputmethod.libs.dataservice.download;

/** What an update check found for a data package: whether there is a newer version, and where. */
public class DownloadablePackageUpdateInfo {
  public boolean hasUpdate;
  public DataPackageVersion version;
  public String url;
  public long size = IDownloadableDataManager.UNKNOWN_FILE_SIZE;
}
