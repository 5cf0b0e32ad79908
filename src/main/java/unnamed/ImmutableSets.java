package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Unchangeable sets; {@code of} makes one of the given values, in their order, without repeats. */
public final class ImmutableSets {
  private ImmutableSets() {}

  @SafeVarargs
  public static <E> Set<E> of(E... elements) {
    for (E element : elements) {
      Preconditions.checkNotNull(element);
    }
    return Collections.unmodifiableSet(new LinkedHashSet<E>(Arrays.asList(elements)));
  }
}
