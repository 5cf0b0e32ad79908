package unnamed;

import com.google.common.base.Optional;

/**
 * An optional value under its short names: {@code b(value)} holds a value, {@code c(value)} holds
 * it if it is not null; {@code a()} tells whether a value is held, {@code b()} returns it.
 */
public class ejn<T> {
  public final Optional<T> optional;

  protected ejn(Optional<T> optional) {
    this.optional = optional;
  }

  public static <T> ejn<T> b(T value) {
    return new ejn<T>(Optional.of(value));
  }

  public static <T> ejn<T> c(T value) {
    return new ejn<T>(Optional.fromNullable(value));
  }

  public final boolean a() {
    return optional.isPresent();
  }

  public final T b() {
    return optional.get();
  }

  @Override
  public boolean equals(Object object) {
    return object instanceof ejn && optional.equals(((ejn<?>) object).optional);
  }

  @Override
  public int hashCode() {
    return optional.hashCode();
  }
}
