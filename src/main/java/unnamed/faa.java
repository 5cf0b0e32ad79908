package unnamed;

/** A task that starts work and returns the future of its result. */
public interface faa<V> {
  Future2<V> a() throws Exception;
}
