package com.google.android.apps.inputmethod.libs.theme.listing;

import com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemeIndexProto$ThemeIndex;

/** Gives the theme index to a listener. */
public interface IDownloadableThemeIndexProvider {
  void requestThemeIndex(ThemeIndexListener listener);

  /** Hears the index once it is ready. */
  interface ThemeIndexListener {
    void onThemeIndexReady(ThemeIndexProto$ThemeIndex themeIndex);
  }
}
