/*
 * A metrics processor that lists the metric types it supports and handles each logged type with
 * its arguments.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

public interface IMetricsProcessor extends IMetrics.IProcessor {
    MetricsType[] getSupportedMetricsTypes();

    void processMetrics(MetricsType metricsType, Object...args);
}
