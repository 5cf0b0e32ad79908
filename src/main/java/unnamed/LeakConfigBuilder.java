package unnamed;

import java.util.Map;

/**
 * Collects a leak callback class and instance limits; both start unset.
 */
public final class LeakConfigBuilder {
  public Class<?> leakCallbackClass;
  public Map<Class<?>, Integer> classInstanceLimits;

  public LeakConfigBuilder(byte unused) {}
}
