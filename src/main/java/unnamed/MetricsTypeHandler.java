package unnamed;

/**
 * Handler is used to handle or process the specific metric-type.
 */
public interface MetricsTypeHandler {

  /**
   * Handles the put of metric data.
   *
   * @param metricsType The event type of this metrics.
   * @param params collected parameters.
   */
  void handle(MetricEvent metricsType, Object[] params);

  /**
   * Returns the supported type of this handler.
   */
  MetricEvent[] getSupportedTypes();
}
