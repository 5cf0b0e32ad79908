package unnamed;

import java.util.Comparator;

/** The natural order of comparable values. */
public final class NaturalOrdering<T extends Comparable<? super T>> implements Comparator<T> {
  @Override
  public int compare(T left, T right) {
    return left.compareTo(right);
  }
}
