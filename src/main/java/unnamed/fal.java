package unnamed;

/** Told the outcome of a future: its value, or the failure. */
public interface fal<V> {
  void a(V result);

  void a(Throwable failure);
}
