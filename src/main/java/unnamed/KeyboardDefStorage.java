package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Parsed definitions by id, kept in memory and as parcels in files of the app's cache directory.
 */
public final class KeyboardDefStorage<T extends Parcelable> {

  private final Parcelable.Creator<T> creator;
  private final Map<String, T> cache = new HashMap<>();

  public KeyboardDefStorage(Parcelable.Creator<T> creator) {
    this.creator = creator;
  }

  public static File getFile(Context context, String id) {
    return new File(context.getCacheDir(), id);
  }

  /** Returns the definition held in memory, or null. */
  public T get(String id) {
    return cache.get(id);
  }

  public void put(String id, T def) {
    cache.put(id, def);
  }

  /** Whether the definition is in memory or in its file. */
  public boolean isCached(Context context, String id) {
    return cache.containsKey(id) || getFile(context, id).isFile();
  }

  /** Reads a definition from its file; null when the file is missing or unreadable. */
  public T loadFromFile(File file) {
    if (!file.isFile()) {
      return null;
    }
    byte[] bytes = new byte[(int) file.length()];
    try (FileInputStream in = new FileInputStream(file)) {
      int read = 0;
      while (read < bytes.length) {
        int n = in.read(bytes, read, bytes.length - read);
        if (n < 0) {
          return null;
        }
        read += n;
      }
    } catch (IOException e) {
      Logger.warning("Failed to read %s", file);
      return null;
    }
    Parcel parcel = Parcel.obtain();
    try {
      parcel.unmarshall(bytes, 0, bytes.length);
      parcel.setDataPosition(0);
      return creator.createFromParcel(parcel);
    } catch (RuntimeException e) {
      Logger.warning("Failed to parse %s", file);
      return null;
    } finally {
      parcel.recycle();
    }
  }

  /** Keeps the definition in memory and writes it to its file. */
  public void save(Context context, String id, T def) {
    cache.put(id, def);
    Parcel parcel = Parcel.obtain();
    try {
      def.writeToParcel(parcel, 0);
      try (FileOutputStream out = new FileOutputStream(getFile(context, id))) {
        out.write(parcel.marshall());
      }
    } catch (IOException e) {
      Logger.warning("Failed to write %s", id);
    } finally {
      parcel.recycle();
    }
  }

  public void clear() {
    cache.clear();
  }
}
