package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The features that modules declare as their classes load, each with its value and whether it is on. */
public final class ModuleRegistry {
  public static final Map<Class<?>, Object> values = new HashMap<>();
  public static final Map<Class<?>, Boolean> enabled = new HashMap<>();

  private ModuleRegistry() {}

  public static synchronized void register(Class<?> feature, Object value, boolean on) {
    values.put(feature, value);
    enabled.put(feature, on);
  }

  public static synchronized boolean isEnabled(Class<?> feature) {
    return Boolean.TRUE.equals(enabled.get(feature));
  }
}
