package unnamed;

/** Holds one value of a style sheet property. */
public final class ValueHolder<T> {
  public T value;

  public ValueHolder(T value) {
    this.value = value;
  }
}
