package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects the entries of a {@link StringMap}; a key put twice is refused. */
public final class MapBuilder<K, V> {
  private final Map<K, V> entries = new LinkedHashMap<>();

  public MapBuilder<K, V> put(K key, V value) {
    Preconditions.checkArgument(!entries.containsKey(key), "duplicate key: %s", key);
    entries.put(Preconditions.checkNotNull(key), Preconditions.checkNotNull(value));
    return this;
  }

  public StringMap<K, V> build() {
    return new StringMap<K, V>(new LinkedHashMap<K, V>(entries));
  }
}
