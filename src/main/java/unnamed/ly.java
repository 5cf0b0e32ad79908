package unnamed;

/** The array map under the name the app's preference defaults use. */
public final class ly<K, V> extends ArrayMap<K, V> {}
