package com.google.android.apps.inputmethod.libs.search.gif;

import java.io.File;

/**
 * A GIF found by the search server, or kept among the recently shared ones: its id, where the
 * server serves it, its type and size. Once fetched, its bytes are kept in a local file, which is
 * what a share hands to the editor.
 */
public final class GifImage {
  public final String id;
  public final String url;
  public final String mimeType;
  public final int width;
  public final int height;
  public File file;

  public GifImage(String id, String url, String mimeType, int width, int height) {
    this.id = id;
    this.url = url;
    this.mimeType = mimeType;
    this.width = width;
    this.height = height;
  }
}
