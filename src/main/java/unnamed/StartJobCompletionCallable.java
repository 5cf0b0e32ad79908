/*
 * The final step, run after the job's work and any failure handling. It finishes one-off jobs and
 * returns an already completed null future. Periodic jobs are left open here, because their task's
 * stop action or the failure handler finishes them.
 */
package unnamed;

import java.util.concurrent.Callable;

final class StartJobCompletionCallable implements Callable {
    public final TaskService service;
    public final boolean isPeriodic;
    public final DispatcherJobParameters job;

    @Override
    public final Object call() {
        TaskService service = this.service;
        boolean isPeriodic = this.isPeriodic;
        DispatcherJobParameters job = this.job;
        if (!isPeriodic) {
            service.finishJob(job);
        }
        return FutureUtils.immediateFuture((Object) null);
    }

    StartJobCompletionCallable(TaskService service, boolean isPeriodic, DispatcherJobParameters job) {
        this.service = service;
        this.isPeriodic = isPeriodic;
        this.job = job;
    }
}
