/*
 * Holds a leak callback class and a map of per-class instance limits exactly as given, and returns
 * them unchanged from the getters.
 */
package unnamed;

import java.util.Map;

/**
 * A leak configuration with the given callback class and instance limits.
 */
public final class DefaultLeakConfig implements LeakConfig {
  public final Class<?> leakCallbackClass;
  public final Map<Class<?>, Integer> classInstanceLimits;

  public DefaultLeakConfig(Class<?> leakCallbackClass, Map<Class<?>, Integer> classInstanceLimits) {
    this.leakCallbackClass = leakCallbackClass;
    // The map reference is stored as passed, so later changes the caller makes to it show through
    // getClassInstanceLimits.
    this.classInstanceLimits = classInstanceLimits;
  }

  @Override
  public final Class<?> getLeakCallbackClass() {
    return leakCallbackClass;
  }

  @Override
  public final Map<Class<?>, Integer> getClassInstanceLimits() {
    return classInstanceLimits;
  }
}
