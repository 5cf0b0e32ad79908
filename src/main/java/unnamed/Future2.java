package unnamed;

/** The listenable future under the name the data service code uses. */
public interface Future2<V> extends ListenableFuture<V> {}
