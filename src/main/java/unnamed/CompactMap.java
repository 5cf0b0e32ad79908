package unnamed;

/** The array map under the name the feature and input method caches use. */
public final class CompactMap<K, V> extends ArrayMap<K, V> {}
