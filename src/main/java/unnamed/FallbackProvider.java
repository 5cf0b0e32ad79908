/*
 * Supplies a NetworkMonitor chosen from the container's flags and config. It returns null when
 * fallbackEnabled is off, and the container's shared cached instance when tracking, fallback
 * settings or checkFallback is on.
 */
package unnamed;

final class FallbackProvider implements Supplier {

  public final ServiceContainer container;

  @Override
  public final Object get() {
    boolean enabled = container.flags.fallbackEnabled;
    if (!enabled) {
      return null;
    }
    if (container.isTracking() || container.config.getFallbackSettings().enabled || container.flags.checkFallback) {
      return container.getSessionManager();
    }
    TaskExecutor taskExecutor = container.getExecutor();
    // read but not passed on
    boolean sessionEnabled = container.config.getLifecycleSettings().sessionEnabled;
    // This result is not cached: each call that reaches here builds another NetworkMonitor and may
    // init it again.
    return container.initIfAllowed(new NetworkMonitor(taskExecutor, container.application, container.scheduledExecutorSupplier, 10, 1.0F, 0, 0));
  }

  FallbackProvider(ServiceContainer container) {
    this.container = container;
  }
}
