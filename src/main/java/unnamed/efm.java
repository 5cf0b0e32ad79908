package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Unchangeable sets; {@code b} makes one of the given values, in their order, without repeats. */
public final class efm {
  private efm() {}

  @SafeVarargs
  public static <E> Set<E> b(E... elements) {
    for (E element : elements) {
      Preconditions.checkNotNull(element);
    }
    return Collections.unmodifiableSet(new LinkedHashSet<E>(Arrays.asList(elements)));
  }
}
