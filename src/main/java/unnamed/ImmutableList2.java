package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.RandomAccess;

/** A list that cannot change after it is made; it holds no null. */
public class ImmutableList2<E> extends AbstractList<E> implements RandomAccess {
  private final Object[] elements;

  protected ImmutableList2(Object[] elements) {
    for (Object element : elements) {
      Preconditions.checkNotNull(element);
    }
    this.elements = elements;
  }

  @SafeVarargs
  public static <E> ImmutableList2<E> of(E... elements) {
    return new ImmutableList2<E>(elements.clone());
  }

  public static <E> ImmutableList2<E> copyOf(Collection<? extends E> elements) {
    return elements instanceof ImmutableList2
        ? (ImmutableList2<E>) elements : new ImmutableList2<E>(elements.toArray());
  }

  public static <E> ImmutableList2<E> copyOf(E[] elements) {
    return of(elements);
  }

  @Override
  @SuppressWarnings("unchecked")
  public E get(int index) {
    return (E) elements[index];
  }

  @Override
  public int size() {
    return elements.length;
  }

  /** The elements in order. */
  public Iterator<E> elements() {
    return iterator();
  }

  @Override
  public Object[] toArray() {
    return Arrays.copyOf(elements, elements.length);
  }
}
