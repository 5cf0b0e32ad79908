package unnamed;

/** The array map under the name the recent key data managers use. */
public final class InstanceMap<K, V> extends ArrayMap<K, V> {}
