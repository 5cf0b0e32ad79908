package com.google.android.apps.inputmethod.libs.framework.core;

/**
 * Interface declares a delegate method to provide the metrics.
 */
public interface IImeUserMetricsDelegate {

  /**
   * Gets the metrics logger.
   *
   * @return {@link IMetrics}.
   */
  IMetrics getMetrics();

  /**
   * Gets the user metrics logger.
   *
   * @return {@link IUserMetrics}.
   */
  IUserMetrics getUserMetrics();
}
