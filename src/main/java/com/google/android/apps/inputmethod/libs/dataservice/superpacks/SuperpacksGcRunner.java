/*
 * Runs superpacks garbage collection as a scheduled task. onRunTask submits a SuperpacksGcCallable
 * built from this runner to the executor, then maps the callable's outcome to a TaskResult with
 * GcResultFunction on that same executor. The callable receives the whole runner, so these public
 * final fields are the state it shares. The public constructor fills them from process-wide
 * instances, and the private one only stores them.
 */
package com.google.android.apps.inputmethod.libs.dataservice.superpacks;

import android.content.Context;

import unnamed.Futures;
import unnamed.FeatureFlags;
import unnamed.ListenableFuture;
import unnamed.GcHelper;
import unnamed.GcResultFunction;
import unnamed.ExecutorProvider;
import unnamed.Logger;
import unnamed.Scheduler;
import unnamed.SuperpacksGcCallable;
import unnamed.SuperpacksManager;
import unnamed.TaskExecutors;
import unnamed.TaskParams;
import unnamed.TaskResult;
import unnamed.TaskRunner;

public class SuperpacksGcRunner implements TaskRunner {
    public final Context context;
    public final GcHelper gcHelper;
    public final Scheduler executor;
    public final FeatureFlags config;
    public final SuperpacksManager superpacksHelper;

    public SuperpacksGcRunner(Context context) {
        // Each collaborator comes from a shared source (ExecutorProvider, FeatureFlags.INSTANCE,
        // SuperpacksManager) keyed by this context.
        this(context, new GcHelper(), ExecutorProvider.get(context).getExecutor(11), FeatureFlags.INSTANCE, SuperpacksManager.getManager(context));
    }

    private SuperpacksGcRunner(Context context, GcHelper gcHelper, Scheduler executor, FeatureFlags config, SuperpacksManager superpacksHelper) {
        this.context = context;
        this.gcHelper = gcHelper;
        this.executor = executor;
        this.config = config;
        this.superpacksHelper = superpacksHelper;
    }

    @Override
    public final ListenableFuture<TaskResult> onRunTask(TaskParams taskParams) {
        Logger.log("SuperpacksGcRunner", "onRunTask()", new Object[0]);
        // The returned future completes only after GcResultFunction has turned the callable's
        // result into a TaskResult.
        return Futures.transform(TaskExecutors.submit(new SuperpacksGcCallable(this), executor), new GcResultFunction(), executor);
    }

    @Override
    public final TaskResult onStop() {
        // Returns FINISHED and does nothing else, so work already submitted by onRunTask keeps
        // running.
        return TaskResult.FINISHED;
    }
}
