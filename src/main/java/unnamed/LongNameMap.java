/*
 * Keeps long keys sorted in an array beside a parallel array of values, so lookups can binary
 * search. remove only marks a slot with DELETED and sets garbage. The next put of a new key
 * compacts the arrays first.
 */
package unnamed;

import java.util.Arrays;

/**
 * A map from long keys to values, the keys kept sorted in an array. Removed entries are marked and
 * dropped at the next {@link #gc()}.
 */
public final class LongNameMap<V> {

  private static final Object DELETED = new Object();

  public long[] keys = new long[10];
  public Object[] values = new Object[10];
  public int size;
  public boolean garbage;

  @SuppressWarnings("unchecked")
  public V get(long key) {
    int i = ContainerSearch.binarySearch(keys, size, key);
    // A negative index means the key is absent. A slot marked as removed also reads as null.
    return i < 0 || values[i] == DELETED ? null : (V) values[i];
  }

  public void put(long key, V value) {
    int i = ContainerSearch.binarySearch(keys, size, key);
    if (i >= 0) {
      // An existing key is overwritten in place, even one marked as removed, which brings it back.
      values[i] = value;
      return;
    }
    if (garbage) {
      gc();
      // Compaction moves entries, so the insertion point has to be searched for again.
      i = ContainerSearch.binarySearch(keys, size, key);
    }
    i = ~i;
    if (size == keys.length) {
      keys = Arrays.copyOf(keys, size * 2);
      values = Arrays.copyOf(values, size * 2);
    }
    System.arraycopy(keys, i, keys, i + 1, size - i);
    System.arraycopy(values, i, values, i + 1, size - i);
    keys[i] = key;
    values[i] = value;
    size++;
  }

  public void remove(long key) {
    int i = ContainerSearch.binarySearch(keys, size, key);
    if (i >= 0 && values[i] != DELETED) {
      values[i] = DELETED;
      garbage = true;
    }
  }

  /** Drops the removed entries. */
  public void gc() {
    int kept = 0;
    for (int i = 0; i < size; i++) {
      if (values[i] != DELETED) {
        keys[kept] = keys[i];
        values[kept] = values[i];
        kept++;
      }
    }
    Arrays.fill(values, kept, size, null);
    size = kept;
    garbage = false;
  }
}
