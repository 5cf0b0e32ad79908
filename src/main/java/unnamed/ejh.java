package unnamed;

/** A function from one value to another. */
public interface ejh<F, T> {
  T a(F input);
}
