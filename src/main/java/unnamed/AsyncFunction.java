package unnamed;

/** A step that turns a value into the future of the next value, named {@code apply}. */
public interface AsyncFunction<I, O> extends fab<I, O> {
  Future2<O> apply(I input) throws Exception;

  @Override
  default Future2<O> a(I input) throws Exception {
    return apply(input);
  }
}
