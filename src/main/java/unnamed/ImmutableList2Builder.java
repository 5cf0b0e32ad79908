package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Collects the elements of an {@link ImmutableList2}, in the order they are added. */
public final class ImmutableList2Builder<E> {
  private final List<E> elements = new ArrayList<>();

  public ImmutableList2Builder<E> add(E element) {
    elements.add(Preconditions.checkNotNull(element));
    return this;
  }

  @SafeVarargs
  public final ImmutableList2Builder<E> addAll(E... elements) {
    return addAll(Arrays.asList(elements));
  }

  public ImmutableList2Builder<E> addAll(Iterable<? extends E> elements) {
    for (E element : elements) {
      add(element);
    }
    return this;
  }

  public ImmutableList2<E> build() {
    return ImmutableList2.copyOf(elements);
  }
}
