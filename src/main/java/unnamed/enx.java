package unnamed;

/** {@link ImmutableList2} under its short names: {@code a} a list of one, {@code d} the empty list. */
public final class enx<E> extends ImmutableList2<E> {
  private enx(Object[] elements) {
    super(elements);
  }

  public static <E> enx<E> a(E element) {
    return new enx<E>(new Object[] {element});
  }

  public static <E> enx<E> d() {
    return new enx<E>(new Object[0]);
  }
}
