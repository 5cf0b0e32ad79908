/*
 * Bundles the executor provider and the metrics logger that theme code passes around together.
 */
package unnamed;

public final class ThemeDependencies
{
  public final ExecutorProvider executors;
  public final MetricsLogger metrics;
  
  public ThemeDependencies(ExecutorProvider executorProvider, MetricsLogger metricsLogger)
  {
    this.executors = executorProvider;
    this.metrics = metricsLogger;
  }
}
