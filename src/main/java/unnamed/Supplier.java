package unnamed;

/** Gives a value when asked. */
public interface Supplier<T> {
  T get();
}
