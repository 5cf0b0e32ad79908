/*
 * Makes ArrayLists, either filled from varargs or empty with a capacity the caller picks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/** Making array lists. */
public final class Lists {
  private Lists() {}

  @SafeVarargs
  public static <E> ArrayList<E> newArrayList(E... elements) {
    // The list is sized to elements.length, so addAll needs no growth.
    ArrayList<E> list = new ArrayList<E>(elements.length);
    Collections.addAll(list, elements);
    return list;
  }

  public static <E> ArrayList<E> newArrayListWithCapacity(int initialCapacity) {
    return new ArrayList<E>(initialCapacity);
  }
}
