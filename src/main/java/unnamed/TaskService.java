/*
 * A job service that runs download scheduling when a dispatcher job fires. onStartJob decides from
 * the trigger type whether the job is periodic. It submits StartJobCallable to the shared
 * executor, then chains StartJobFailureHandler for errors and StartJobCompletionCallable
 * afterwards. Returning true keeps the job open until finishJob calls jobFinished. onStopJob drops
 * the job's constraints from the active download registry and stops their handles.
 * jobStartTimeMillis is read by later log lines to report elapsed time.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.concurrent.Executor;
import java.util.logging.Level;

public class TaskService extends DispatcherJobService {
    public static final FluentLogger logger = LoggerHolder.logger;
    public final ConfigHolder taskHelper = new ConfigHolder(this);
    public long jobStartTimeMillis = 0;

    @Override
    public final boolean onStartJob(DispatcherJobParameters job) {
        logger.a(Level.INFO)
                .a("com/google/android/libraries/micore/superpacks/scheduling/FirebaseTaskService",
                        "onStartJob", 65, "FirebaseTaskService.java")
                .a("====> Starting job %s", job.getTag());
        Context context = getApplicationContext();
        FirebaseTaskScheduler scheduler = buildScheduler(context);
        DefaultDownloadStore tracker = DefaultDownloadStore.create(StoreOptions.fromContext(context));
        // Set before submission so that StartJobCallable and the finish and stop logs can measure
        // from this point.
        jobStartTimeMillis = SystemClock.elapsedRealtime();
        // The same ExecutionWindowTrigger test that removeBufferedCall uses; it decides who calls
        // finishJob.
        boolean periodic =
                job.getTrigger() instanceof ExecutionWindowTrigger;

        FutureChaining.thenCall(FutureUtils.catchingAsync(getTracker().submit(new StartJobCallable(this, job, periodic, scheduler, tracker)),
                Throwable.class, new StartJobFailureHandler(this, periodic, job),
                getTracker()),
                new StartJobCompletionCallable(this, periodic, job), getTracker());

        return true;
    }

    @Override
    public final boolean onStopJob(DispatcherJobParameters job) {
        logger.a(Level.INFO)
                .a("com/google/android/libraries/micore/superpacks/scheduling/FirebaseTaskService",
                        "onStopJob", 152, "FirebaseTaskService.java")
                .a("<<<<< Stopping job %s, %d ms. elapsed since start",
                        job.getTag(), SystemClock.elapsedRealtime() - jobStartTimeMillis);

        NetworkConstraints spec = NetworkConstraints.fromTriggerFlags(job);
        // Under DownloadScheduler.lock, removing the spec and stopping its handles form one step
        // for any code that holds the same lock.
        synchronized (DownloadScheduler.lock) {
            DownloadRegistry registry = DownloadScheduler.activeDownloads;
            registry.scheduledSpecs.remove(spec);
            for (DownloadHandle handle : registry.handlesFor(spec)) {
                handle.stop(2, registry.state);
            }
            // Returning false tells the dispatcher not to retry the stopped job.
            return false;
        }
    }

    protected final void finishJob(DispatcherJobParameters job) {
        logger.a(Level.INFO)
                .a("com/google/android/libraries/micore/superpacks/scheduling/FirebaseTaskService",
                        "finishJob", 161, "FirebaseTaskService.java")
                .a("<==== Finishing job %s, %d ms. elapsed since start",
                        job.getTag(), SystemClock.elapsedRealtime() - jobStartTimeMillis);

        // needsReschedule is false, so the dispatcher does not retry a finished job.
        jobFinished(job, false);
    }

    protected boolean isRetryEnabled() {
        return false;
    }

    protected Executor getExecutor() {
        return DefaultExecutor.executor;
    }

    protected ListeningScheduledExecutorService getTracker() {
        return DefaultExecutorService.service;
    }

    /**
     * Each call builds a new scheduler whose jobs target this service's runtime class, so a
     * subclass receives its own jobs.
     */
    protected final FirebaseTaskScheduler buildScheduler(Context context) {
        TaskSchedulerBuilder builder = FirebaseTaskScheduler.builder();
        builder.context = context;
        builder.serviceClass = getClass();
        return builder.build();
    }
}
