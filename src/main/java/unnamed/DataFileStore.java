package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Data files in the app's files directory, each with its metadata in "<name>.metadata" beside it.
 * A file marked for deletion on package upgrade is deleted once the package version changes.
 */
public final class DataFileStore {
  public final Context context;

  public DataFileStore(Context context) {
    this.context = context;
  }

  public final File getFile(String name) {
    return new File(context.getFilesDir(), name);
  }

  /** True when the file exists and is still valid for this package version. */
  public final boolean isReady(File file) {
    if (!file.isFile()) {
      return false;
    }
    Map<String, String> metadata = readMetadata(file);
    if (Boolean.parseBoolean(metadata.get(FileMetadata.DELETE_ON_PACKAGE_UPGRADE))
        && !Long.toString(FileMetadata.versionCode(context)).equals(metadata.get(FileMetadata.VERSION_CODE))) {
      file.delete();
      metadataFile(file).delete();
      return false;
    }
    return true;
  }

  public final void writeMetadata(String name, FileMetadata metadata) {
    Properties properties = new Properties();
    properties.putAll(metadata.values);
    try (OutputStream out = new FileOutputStream(metadataFile(getFile(name)))) {
      properties.store(out, null);
    } catch (IOException e) {
      Logger.error("DataFileStore", "Cannot write metadata of " + name, e);
    }
  }

  final Map<String, String> readMetadata(File file) {
    Map<String, String> values = new TreeMap<>();
    File metadataFile = metadataFile(file);
    if (metadataFile.isFile()) {
      Properties properties = new Properties();
      try (InputStream in = new FileInputStream(metadataFile)) {
        properties.load(in);
      } catch (IOException e) {
        Logger.error("DataFileStore", "Cannot read metadata of " + file, e);
      }
      for (String key : properties.stringPropertyNames()) {
        values.put(key, properties.getProperty(key));
      }
    }
    return values;
  }

  private static File metadataFile(File file) {
    return new File(file.getParentFile(), file.getName() + ".metadata");
  }
}
