package unnamed;

/** The listenable future under the name the pack manager code uses. */
public interface fau<V> extends Future2<V> {}
