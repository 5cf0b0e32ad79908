package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Makes the backing set of a {@link ListenerSet}: one that may change while it is walked. */
public final class ListenerSetFactory {
  public static final ListenerSetFactory INSTANCE = new ListenerSetFactory();

  private ListenerSetFactory() {}

  <T> Set<T> newSet() {
    return new CopyOnWriteArraySet<>();
  }
}
