/*
 * Logs metrics by type with arguments and records durations by timer type; canLogMetrics says
 * whether a type can be logged.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

public interface IMetrics extends IDumpable {
    boolean canLogMetrics(MetricsType metricsType);

    void logMetrics(MetricsType metricsType, Object...args);

    void recordDuration(TimerType timerType, long duration);

    /**
     * Processors are told when they are attached and detached.
     */
    public interface IProcessor {
        void onAttached();

        void onDetached();
    }
}
