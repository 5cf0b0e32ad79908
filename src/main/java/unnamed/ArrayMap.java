/*
 * Adapts android.util.ArrayMap to an AbstractMap subclass by forwarding each overridden method to
 * one private wrapped instance; the rest of AbstractMap, such as equals and hashCode, runs over
 * the entrySet this returns.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * A map kept in two arrays (the platform's array map), small in memory; its entries are also
 * reached by index.
 */
public class ArrayMap<K, V> extends AbstractMap<K, V> {
  private final android.util.ArrayMap<K, V> map = new android.util.ArrayMap<>();

  public ArrayMap() {}

  public ArrayMap(Map<? extends K, ? extends V> source) {
    map.putAll(source);
  }

  @Override
  public V get(Object key) {
    return map.get(key);
  }

  @Override
  public V put(K key, V value) {
    return map.put(key, value);
  }

  @Override
  public boolean containsKey(Object key) {
    return map.containsKey(key);
  }

  @Override
  public V remove(Object key) {
    return map.remove(key);
  }

  @Override
  public int size() {
    return map.size();
  }

  @Override
  public void clear() {
    map.clear();
  }

  /**
   * An index runs from 0 to size() - 1, and removeAt closes the gap it leaves, so an index read
   * before a removal may name a different entry after it.
   */
  public K keyAt(int index) {
    return map.keyAt(index);
  }

  public V valueAt(int index) {
    return map.valueAt(index);
  }

  public V removeAt(int index) {
    return map.removeAt(index);
  }

  @Override
  public Set<Map.Entry<K, V>> entrySet() {
    return map.entrySet();
  }
}
