/*
 * A stateless final class that MemoryMonitor stores as its config; it can be constructed only
 * within the package.
 */
package unnamed;

public final class MetricsConfig {
  MetricsConfig() {}
}
