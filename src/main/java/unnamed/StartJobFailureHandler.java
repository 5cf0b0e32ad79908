/*
 * Recovers from any Throwable raised by a job's work. For a periodic job it finishes the job, then
 * logs the failure at SEVERE with the job tag. It returns a completed null future, so the chain
 * still reaches the completion step.
 */
package unnamed;

import java.util.logging.Level;

final class StartJobFailureHandler implements AsyncFunction {
    public final TaskService service;
    public final boolean isPeriodic;
    public final DispatcherJobParameters job;

    @Override
    public final ResultFuture apply(Object t) {
        TaskService service = this.service;
        boolean isPeriodic = this.isPeriodic;
        DispatcherJobParameters job = this.job;
        Throwable th = (Throwable) t;
        // One-off jobs are not finished here, because the completion step that follows this
        // recovery finishes them. Finishing them here too would call jobFinished twice.
        if (isPeriodic) {
            service.finishJob(job);
        }
        TaskService.logger.a(Level.SEVERE)
                .a(th)
                .a("com/google/android/libraries/micore/superpacks/scheduling/FirebaseTaskService",
                        "lambda$onStartJob$2", 129, "FirebaseTaskService.java")
                .a("FirebaseTaskService#onStartJob: failure for %s", job.getTag());
        return FutureUtils.immediateFuture((Object) null);
    }

    StartJobFailureHandler(TaskService service, boolean isPeriodic, DispatcherJobParameters job) {
        this.service = service;
        this.isPeriodic = isPeriodic;
        this.job = job;
    }
}
