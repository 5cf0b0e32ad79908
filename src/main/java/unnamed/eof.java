package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The unchangeable map under its short name; {@code a} copies a map. */
public class eof<K, V> extends StringMap<K, V> {
  protected eof(Map<K, V> map) {
    super(map);
  }

  public static <K, V> eof<K, V> a(Map<? extends K, ? extends V> map) {
    return map instanceof eof ? (eof<K, V>) map : new eof<K, V>(new LinkedHashMap<K, V>(map));
  }
}
