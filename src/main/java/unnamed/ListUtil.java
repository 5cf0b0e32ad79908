/*
 * Builds a growable ArrayList by copying the fixed-size Arrays.asList view of the varargs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/** Makes lists. */
public final class ListUtil {
  private ListUtil() {}

  @SafeVarargs
  public static <E> ArrayList<E> newArrayList(E... elements) {
    return new ArrayList<>(Arrays.asList(elements));
  }
}
