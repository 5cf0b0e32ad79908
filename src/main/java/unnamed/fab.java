package unnamed;

/** A step that turns a value into the future of the next value. */
public interface fab<I, O> {
  Future2<O> a(I input) throws Exception;
}
