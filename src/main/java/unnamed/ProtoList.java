package unnamed;

import java.util.List;

/** A repeated field of a lite message: immutable once built, copied to change. */
public interface ProtoList<E> extends List<E> {
  boolean isMutable();

  void makeImmutable();

  ProtoList<E> mutableCopyWithCapacity(int capacity);
}
