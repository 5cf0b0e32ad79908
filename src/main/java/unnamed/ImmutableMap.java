/*
 * Wraps a map in StringMap as an unchangeable map.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** An unchangeable map; {@code copyOf} copies a map. */
public class ImmutableMap<K, V> extends StringMap<K, V> {
  protected ImmutableMap(Map<K, V> map) {
    super(map);
  }

  public static <K, V> ImmutableMap<K, V> copyOf(Map<? extends K, ? extends V> map) {
    // Any other map is copied into a LinkedHashMap, which keeps its iteration order.
    return map instanceof ImmutableMap ? (ImmutableMap<K, V>) map : new ImmutableMap<K, V>(new LinkedHashMap<K, V>(map));
  }
}
