package unnamed;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The training caches on disk: one file per cache, in a folder per binding (the client that owns
 * it), each record a length-prefixed byte array.
 */
public final class TrainingCacheStore {
  public final File root;

  public TrainingCacheStore(Context context) {
    this.root = new File(context.getFilesDir(), "training_caches");
  }

  public File cacheFile(String binding, String cacheName) {
    return new File(new File(root, binding), cacheName);
  }

  public synchronized void put(String binding, String cacheName, byte[] data) throws IOException {
    File file = cacheFile(binding, cacheName);
    file.getParentFile().mkdirs();
    try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file, true))) {
      out.writeInt(data.length);
      out.write(data);
    }
  }

  /** Erases the named cache of the binding, or all of its caches when the name is null. */
  public synchronized boolean erase(String binding, String cacheName) {
    if (cacheName != null) {
      return cacheFile(binding, cacheName).delete();
    }
    File dir = new File(root, binding);
    File[] files = dir.listFiles();
    if (files != null) {
      for (File file : files) {
        file.delete();
      }
    }
    return dir.delete();
  }
}
