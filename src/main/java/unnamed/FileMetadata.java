/*
 * An immutable sorted string map: the constructor copies the values into a TreeMap and wraps it,
 * and with returns a new instance instead of changing this one. forContext seeds it with the
 * package's long version code under VERSION_CODE.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Key-value notes kept beside a data file. {@link #forContext} records the version of the package
 * that wrote the file.
 */
public final class FileMetadata {
  public static final String VERSION_CODE = "metadata.version_code";
  public static final String DELETE_ON_PACKAGE_UPGRADE = "metadata.delete_on_package_upgrade";

  public final Map<String, String> values;

  FileMetadata(Map<String, String> values) {
    // The TreeMap copy keeps the keys in sorted order and rejects a null key.
    this.values = Collections.unmodifiableMap(new TreeMap<>(values));
  }

  public static FileMetadata forContext(Context context) {
    return new FileMetadata(Collections.singletonMap(VERSION_CODE, Long.toString(versionCode(context))));
  }

  public final FileMetadata with(String key, String value) {
    Map<String, String> copy = new TreeMap<>(values);
    copy.put(key, value);
    return new FileMetadata(copy);
  }

  static long versionCode(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
    } catch (PackageManager.NameNotFoundException e) {
      return 0L;
    }
  }
}
