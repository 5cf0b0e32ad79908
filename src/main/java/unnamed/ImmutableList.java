/*
 * Keeps a fixed array of non-null elements behind AbstractList's read-only view, which supplies
 * iteration and rejects add and set. The factories copy their input, so later changes to the
 * caller's array or collection do not reach the list.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.RandomAccess;

/** A list that cannot change after it is made; it holds no null. */
public class ImmutableList<E> extends AbstractList<E> implements RandomAccess {
  private final Object[] elements;

  /**
   * Every element is checked before the array is kept. The array is stored as given, so callers
   * pass one that nothing else holds.
   */
  protected ImmutableList(Object[] elements) {
    for (Object element : elements) {
      Preconditions.checkNotNull(element);
    }
    this.elements = elements;
  }

  @SafeVarargs
  public static <E> ImmutableList<E> of(E... elements) {
    return new ImmutableList<E>(elements.clone());
  }

  public static <E> ImmutableList<E> copyOf(Collection<? extends E> elements) {
    // An ImmutableList is returned as it is; any other collection is copied through toArray.
    return elements instanceof ImmutableList
        ? (ImmutableList<E>) elements : new ImmutableList<E>(elements.toArray());
  }

  public static <E> ImmutableList<E> copyOf(E[] elements) {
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
    // Hands out a copy, so callers cannot change the backing array.
    return Arrays.copyOf(elements, elements.length);
  }
}
