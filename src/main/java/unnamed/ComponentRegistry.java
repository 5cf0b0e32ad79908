package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide list of the providers the app hands to its components; looked up by type.
 */
public final class ComponentRegistry {
  public static final ComponentRegistry instance = new ComponentRegistry();

  public final List<Object> providers = new CopyOnWriteArrayList<>();

  public final void add(Object provider) {
    providers.add(provider);
  }

  /** The provider added last that is of the given type, or null. */
  public final <T> T get(Class<T> type) {
    for (int i = providers.size() - 1; i >= 0; i--) {
      if (type.isInstance(providers.get(i))) {
        return type.cast(providers.get(i));
      }
    }
    return null;
  }
}
