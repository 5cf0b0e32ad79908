package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The app's directories on external storage; an entry is null where a volume is unavailable.
 */
public final class StorageDirs {
  private StorageDirs() {}

  public static File[] externalCacheDirs(Context context) {
    File[] dirs = context.getExternalCacheDirs();
    return dirs == null ? new File[0] : dirs;
  }

  public static File[] externalFilesDirs(Context context) {
    File[] dirs = context.getExternalFilesDirs(null);
    return dirs == null ? new File[0] : dirs;
  }
}
