package unnamed;

/** The array map under the name the keyboard managers use. */
public final class KeyedMap<K, V> extends ArrayMap<K, V> {}
