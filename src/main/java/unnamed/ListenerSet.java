package unnamed;

import java.util.Set;

/** Listeners that each get the same call in turn; a failing listener does not stop the others. */
public final class ListenerSet<T> {
  /** One call made on a listener. */
  public interface Call<T> {
    void call(T listener);
  }

  public final Set<T> listeners;

  private ListenerSet(Set<T> listeners) {
    this.listeners = listeners;
  }

  public static <T> ListenerSet<T> create(ListenerSetFactory factory) {
    return new ListenerSet<>(factory.<T>newSet());
  }

  public void add(T listener) {
    listeners.add(listener);
  }

  public void addListener(T listener) {
    add(listener);
  }

  public void dispatch(Call<T> call) {
    for (T listener : listeners) {
      try {
        call.call(listener);
      } catch (RuntimeException e) {
        Logger.warn("ListenerSet", "Listener %s failed: %s", listener, e);
      }
    }
  }

  public void dispatchAll(final ListenerAction action) {
    dispatch(new Call<T>() {
      @Override
      public void call(T listener) {
        action.dispatch(listener);
      }
    });
  }
}
