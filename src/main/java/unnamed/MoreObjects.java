package unnamed;

/** Helpers for values that may be missing. */
public final class MoreObjects {
  private MoreObjects() {}

  /** Returns the first value if it is set, else the second, which must be set. */
  public static <T> T firstNonNull(T first, T second) {
    return first != null ? first : Preconditions.checkNotNull(second);
  }
}
