/*
 * Does the work of one started job on the service's executor. For a periodic job it builds a
 * ScheduledDownloadTask bound to the job's constraints, whose stop action finishes the job, and
 * then clears the job's buffered schedule call. Every job then calls
 * DownloadScheduler.scheduleDownloads with the scheduler, the store, the task (null for one-off
 * jobs) and the current wall-clock time.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.logging.Level;

final class StartJobCallable implements Callable {
    public final TaskService service;
    public final DispatcherJobParameters job;
    public final boolean isPeriodic;
    public final FirebaseTaskScheduler scheduler;
    public final DownloadStore taskTracker;

    @Override
    public final Object call() throws IOException, CacheOperationException {
        TaskService service = this.service;
        DispatcherJobParameters job = this.job;
        boolean isPeriodic = this.isPeriodic;
        FirebaseTaskScheduler scheduler = this.scheduler;
        DownloadStore taskTracker = this.taskTracker;
        // onStartJob sets jobStartTimeMillis from elapsedRealtime before it submits this callable,
        // so the logged difference is the wait before the work began.
        TaskService.logger.a(Level.CONFIG)
                .a("com/google/android/libraries/micore/superpacks/scheduling/FirebaseTaskService",
                        "lambda$onStartJob$1", 92, "FirebaseTaskService.java")
                .a("Job %s starting work, %d ms. elapsed since job start",
                        job.getTag(), SystemClock.elapsedRealtime() - service.jobStartTimeMillis);

        ScheduledDownloadTask task = null;

        if (isPeriodic) {
            NetworkConstraints spec = NetworkConstraints.fromTriggerFlags(job);
            // A periodic job is finished through this stop action or through the failure handler.
            // StartJobCompletionCallable finishes only non-periodic jobs.
            Runnable finish = () -> service.finishJob(job);

            Context context = service.getApplicationContext();
            ScheduledDownloadTaskBuilder builder = ScheduledDownloadTask.builder();
            builder.context = context;
            builder.listener = service.buildScheduler(context);
            builder.executor = service.getTracker();
            builder.downloadSource = DefaultDownloadStore.create(StoreOptions.fromContext(context));
            builder.retryPolicy = ExponentialBackoff.defaultPolicy;
            builder.constraints = spec;
            builder.stopAction = finish;
            builder.configHolder = service.taskHelper;
            task = new ScheduledDownloadTask(builder);

            // This runs after the task is built, so a failure while building skips it and leaves
            // the buffered call in place.
            FirebaseTaskScheduler.removeBufferedCall(job);
        }

        DownloadScheduler.scheduleDownloads(scheduler, taskTracker, task,
                System.currentTimeMillis(), "job start");
        return null;
    }

    StartJobCallable(TaskService service, DispatcherJobParameters job, boolean isPeriodic,
            FirebaseTaskScheduler scheduler, DownloadStore taskTracker) {
        this.service = service;
        this.job = job;
        this.isPeriodic = isPeriodic;
        this.scheduler = scheduler;
        this.taskTracker = taskTracker;
    }
}
