package unnamed;

/** The array map under the name the extension manager use. */
public final class ClassMap<K, V> extends ArrayMap<K, V> {}
