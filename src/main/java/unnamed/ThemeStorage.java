package unnamed;

import java.io.File;

/** Where downloaded themes are kept: a theme is downloaded once its file exists. */
public final class ThemeStorage {
  private ThemeStorage() {}

  public static boolean isDownloaded(String path) {
    return new File(path).isFile();
  }
}
