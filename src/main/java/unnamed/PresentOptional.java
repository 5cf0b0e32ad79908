/*
 * Wraps one value and answers every query from it: a_4 returns true, while a, b and a_3 each
 * return the held value, with a_3 ignoring its default.
 */
package unnamed;

/** An optional value that holds its (non-null) value. */
public final class PresentOptional<T> extends Optional<T> {
  public static final long serialVersionUID = 0L;
  public final T reference;

  public PresentOptional(T reference) {
    this.reference = reference;
  }

  @Override
  public boolean a_4() {
    return true;
  }

  @Override
  public T a() {
    return reference;
  }

  @Override
  public T a_3(T defaultValue) {
    return reference;
  }

  @Override
  public T b() {
    return reference;
  }

  @Override
  public boolean equals(Object object) {
    // The reference must be non-null, because equals and hashCode call methods on it; two
    // instances are equal only when their values are equal.
    return object instanceof PresentOptional
        && reference.equals(((PresentOptional<?>) object).reference);
  }

  @Override
  public int hashCode() {
    return 0x598df91c + reference.hashCode();
  }

  @Override
  public String toString() {
    return "Optional.of(" + reference + ")";
  }
}
