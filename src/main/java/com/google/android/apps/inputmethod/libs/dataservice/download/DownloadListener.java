package com.google.android.apps.inputmethod.libs.dataservice.download;

/** Told when a file of a {@link DownloadRequest} is downloaded or fails. */
public interface DownloadListener {
}
