package unnamed;

import android.util.SparseArray;

/** Loads the strings of the cache once, if they are not loaded yet. */
final class ArrayLoadTask implements Runnable {
  public final StringArrayCache owner;

  @Override
  public final void run() {
    StringArrayCache cache = owner;
    // Checking and storing under cache.lock means concurrent runs load at most once. A null result
    // leaves strings null, so a later run tries again.
    synchronized (cache.lock) {
      if (cache.strings == null) {
        SparseArray<String> loaded = StringArrayCache.loadStrings(cache.source, cache.sourceId);
        if (loaded != null) {
          cache.strings = loaded;
        }
      }
    }
  }

  ArrayLoadTask(@SuppressWarnings("hiding") StringArrayCache owner) {
    this.owner = owner;
  }
}
