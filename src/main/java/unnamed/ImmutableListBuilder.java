/*
 * Gathers elements in an ArrayList and turns them into an ImmutableList when build is called.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Collects the elements of an {@link ImmutableList}, in the order they are added. */
public final class ImmutableListBuilder<E> {
  private final List<E> elements = new ArrayList<>();

  public ImmutableListBuilder<E> add(E element) {
    // Nulls are rejected as they are added, not at build.
    elements.add(Preconditions.checkNotNull(element));
    return this;
  }

  @SafeVarargs
  public final ImmutableListBuilder<E> addAll(E... elements) {
    return addAll(Arrays.asList(elements));
  }

  public ImmutableListBuilder<E> addAll(Iterable<? extends E> elements) {
    for (E element : elements) {
      add(element);
    }
    return this;
  }

  public ImmutableList<E> build() {
    // copyOf copies the list into a new array, so later adds leave an already built list
    // unchanged.
    return ImmutableList.copyOf(elements);
  }
}
