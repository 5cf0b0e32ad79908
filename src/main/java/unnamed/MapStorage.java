package unnamed;

import java.util.LinkedHashMap;

/** The map of a map field of a lite message: immutable once built, copied to change. */
public final class MapStorage<K, V> extends LinkedHashMap<K, V> {
  @SuppressWarnings("rawtypes")
  public static final MapStorage EMPTY = new MapStorage<>();

  static {
    EMPTY.isMutable = false;
  }

  public boolean isMutable = true;

  public MapStorage<K, V> mutableCopy() {
    MapStorage<K, V> copy = new MapStorage<>();
    copy.putAll(this);
    return copy;
  }

  @Override
  public V put(K key, V value) {
    if (!isMutable) {
      throw new UnsupportedOperationException();
    }
    return super.put(key, value);
  }
}
