package unnamed;

import java.util.concurrent.Callable;

final class StartJobCompletionCallable implements Callable {
    public final TaskService service;
    public final boolean isPeriodic;
    public final ano job;

    @Override
    public final Object call() {
        TaskService service = this.service;
        boolean isPeriodic = this.isPeriodic;
        ano job = this.job;
        // Periodic jobs are skipped because their download task's stop action or the failure
        // handler calls finishJob.
        if (!isPeriodic) {
            service.finishJob(job);
        }
        return FutureUtils.immediateFuture((Object) null);
    }

    StartJobCompletionCallable(TaskService service, boolean isPeriodic, ano job) {
        this.service = service;
        this.isPeriodic = isPeriodic;
        this.job = job;
    }
}
