package unnamed;

/** The optional value under the name the app code uses; {@link #of} gives this type. */
public abstract class Optional<T> extends com.google.common.base.Optional<T> {
  public static final long serialVersionUID = 0L;

  public static <T> Optional<T> of(T reference) {
    return new PresentOptional<T>(Checks.checkNotNull(reference));
  }
}
