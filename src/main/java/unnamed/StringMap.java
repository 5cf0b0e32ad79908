package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/** A map that cannot change after it is made; it keeps the order its entries were given in. */
public class StringMap<K, V> extends AbstractMap<K, V> {
  private final Map<K, V> map;

  protected StringMap(Map<K, V> map) {
    for (Map.Entry<K, V> entry : map.entrySet()) {
      Preconditions.checkNotNull(entry.getKey());
      Preconditions.checkNotNull(entry.getValue(), "null value for key %s", entry.getKey());
    }
    this.map = Collections.unmodifiableMap(map);
  }

  @Override
  public V get(Object key) {
    return map.get(key);
  }

  @Override
  public boolean containsKey(Object key) {
    return map.containsKey(key);
  }

  @Override
  public int size() {
    return map.size();
  }

  @Override
  public Set<Map.Entry<K, V>> entrySet() {
    return map.entrySet();
  }
}
