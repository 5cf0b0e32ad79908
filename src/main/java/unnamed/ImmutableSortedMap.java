package unnamed;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/** An unchangeable map sorted by its keys; {@code copyOf} copies a map in the given key order. */
public final class ImmutableSortedMap<K, V> extends ImmutableMap<K, V> {
  /** The natural order. */
  public static final NaturalOrdering NATURAL_ORDER = new NaturalOrdering();

  private ImmutableSortedMap(Map<K, V> map) {
    super(map);
  }

  public static <K, V> ImmutableSortedMap<K, V> copyOf(Map<? extends K, ? extends V> map,
      Comparator<? super K> comparator) {
    TreeMap<K, V> sorted = new TreeMap<K, V>(comparator);
    sorted.putAll(map);
    return new ImmutableSortedMap<K, V>(sorted);
  }
}
