package com.google.android.apps.inputmethod.libs.framework.core;

/**
 * Timer which measures time cost for metrics.
 */
public interface IMetricsTimer {

  /**
   * Stops the timer.
   */
  void stop();

}
