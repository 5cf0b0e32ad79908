/*
 * A LinkedHashMap, so iteration follows insertion order. Its four overridden mutators throw once
 * isMutable is false. EMPTY is shared and is frozen when the class loads.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The map of a map field of a lite message: immutable once built, copied to change. */
public final class MapStorage<K, V> extends LinkedHashMap<K, V> {
  @SuppressWarnings("rawtypes")
  public static final MapStorage EMPTY = new MapStorage<>();

  static {
    EMPTY.isMutable = false;
  }

  public boolean isMutable = true;

  public MapStorage<K, V> mutableCopy() {
    // The copy starts mutable because its field initializer sets isMutable to true, so putAll
    // succeeds even when this map is frozen.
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

  @Override
  public void putAll(Map<? extends K, ? extends V> map) {
    if (!isMutable) {
      throw new UnsupportedOperationException();
    }
    super.putAll(map);
  }

  @Override
  public V remove(Object key) {
    if (!isMutable) {
      throw new UnsupportedOperationException();
    }
    return super.remove(key);
  }

  @Override
  public void clear() {
    if (!isMutable) {
      throw new UnsupportedOperationException();
    }
    super.clear();
  }
}
