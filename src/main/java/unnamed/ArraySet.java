/*
 * Adapts android.util.ArraySet to an AbstractSet subclass by forwarding each overridden method to
 * one private wrapped instance; AbstractSet supplies equals and hashCode over the iterator.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

/** A set kept in an array (the platform's array set), small in memory; reached also by index. */
public class ArraySet<E> extends AbstractSet<E> {
  private final android.util.ArraySet<E> set = new android.util.ArraySet<>();

  public ArraySet() {}

  public ArraySet(Collection<? extends E> source) {
    set.addAll(source);
  }

  @Override
  public boolean add(E value) {
    return set.add(value);
  }

  @Override
  public boolean remove(Object value) {
    return set.remove(value);
  }

  @Override
  public boolean contains(Object value) {
    return set.contains(value);
  }

  @Override
  public int size() {
    return set.size();
  }

  @Override
  public void clear() {
    set.clear();
  }

  /**
   * The index runs from 0 to size() - 1 in the wrapped set's own order, so an index read before an
   * add or remove may point elsewhere after it.
   */
  public E valueAt(int index) {
    return set.valueAt(index);
  }

  @Override
  public Iterator<E> iterator() {
    return set.iterator();
  }
}
