package unnamed;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/** An unchangeable map sorted by its keys; {@code a} copies a map in the given key order. */
public final class eow<K, V> extends eof<K, V> {
  /** The natural order. */
  public static final ert a = new ert();

  private eow(Map<K, V> map) {
    super(map);
  }

  public static <K, V> eow<K, V> a(Map<? extends K, ? extends V> map,
      Comparator<? super K> comparator) {
    TreeMap<K, V> sorted = new TreeMap<K, V>(comparator);
    sorted.putAll(map);
    return new eow<K, V>(sorted);
  }
}
