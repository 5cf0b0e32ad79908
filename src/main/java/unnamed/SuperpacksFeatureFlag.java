/*
 * Caches the superpacks support flag in a volatile static. It reads the flag when the class loads
 * and registers a FeatureFlagListener that refreshes it whenever flags change.
 */
package unnamed;

public final class SuperpacksFeatureFlag {
  public static volatile boolean enabled;

  static {
    enabled = readEnabled();
    FeatureFlags flags = FeatureFlags.instance;
    int flag = R.bool.superpacks_support_enabled;
    FeatureFlagListener listener = new FeatureFlagListener();
    flags.addListener(flag, listener);
  }

  static boolean readEnabled() {
    return FeatureFlags.instance.getBoolean(R.bool.superpacks_support_enabled);
  }

  public static boolean isSupported() {
    throw new NoSuchMethodError();
  }
}
