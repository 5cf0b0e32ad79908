package unnamed;

import java.util.Map;

/**
 * How StrictMode looks for leaks: the leak callback in use (null for none) and per-class instance
 * limits (null for none).
 */
public interface LeakConfig {
  Class<?> getLeakCallbackClass();

  Map<Class<?>, Integer> getClassInstanceLimits();
}
