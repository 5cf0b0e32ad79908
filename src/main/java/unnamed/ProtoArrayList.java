/*
 * An ArrayList whose add, set, remove(int) and addAll check a flag first, and throw
 * UnsupportedOperationException once makeImmutable has cleared it. Nothing sets the flag back, so
 * mutableCopyWithCapacity is the way to get a changeable list with the same elements.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/** The list of a repeated field of a lite message; {@link #EMPTY_LIST} is the shared empty one. */
public class ProtoArrayList<E> extends ArrayList<E> implements ProtobufList<E> {
  public static final ProtoArrayList<Object> EMPTY_LIST = new ProtoArrayList<>();

  static {
    // The shared empty list is frozen when the class loads, so any add to it throws and callers
    // must copy it first.
    EMPTY_LIST.makeImmutable();
  }

  private boolean mutable = true;

  @Override
  public boolean isMutable() {
    return mutable;
  }

  @Override
  public void makeImmutable() {
    mutable = false;
  }

  @Override
  public ProtoList<E> mutableCopyWithCapacity(int capacity) {
    ProtoArrayList<E> copy = new ProtoArrayList<>();
    // If the requested capacity is smaller than the size, addAll still grows the copy to hold
    // every element.
    copy.ensureCapacity(capacity);
    copy.addAll(this);
    return copy;
  }

  private void ensureMutable() {
    if (!mutable) {
      throw new UnsupportedOperationException();
    }
  }

  @Override
  public boolean add(E element) {
    ensureMutable();
    return super.add(element);
  }

  @Override
  public void add(int index, E element) {
    ensureMutable();
    super.add(index, element);
  }

  @Override
  public E set(int index, E element) {
    ensureMutable();
    return super.set(index, element);
  }

  @Override
  public E remove(int index) {
    ensureMutable();
    return super.remove(index);
  }

  @Override
  public boolean addAll(Collection<? extends E> elements) {
    ensureMutable();
    return super.addAll(elements);
  }
}
