/*
 * A timer processor that lists the duration types it supports and records each duration by type.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

public interface ITimerProcessor extends IMetrics.IProcessor {
    TimerType[] getSupportedDurationTypes();

    void recordDuration(TimerType timerType, long duration);
}
