/*
 * Runs a task from its parameters, returning a future result, and stops it, returning a result
 * directly.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import unnamed.ListenableFuture;

import unnamed.FutureUtils;

public interface ITaskRunner {
    /**
     * Futures that are already complete, one per Result value, for runners that finish at once.
     */
    public static final ListenableFuture<Result> TASK_FINISHED = FutureUtils.immediateFuture(Result.FINISHED);
    public static final ListenableFuture<Result> TASK_FINISHED_NEED_RESCHEDULE = FutureUtils.immediateFuture(Result.FINISHED_NEED_RESCHEDULE);

    ListenableFuture<Result> onRunTask(TaskParameters taskParameters);

    Result onStopTask(TaskParameters taskParameters);

    public enum Result {
        FINISHED,
        FINISHED_NEED_RESCHEDULE
    }
}
