/*
 * Collects the settings for a FirebaseTaskScheduler. It defaults to TaskService and to the
 * scheduler's 4-hour period and 1-hour flex. build creates a JobDispatcher from context only when
 * none was set, so context must then be non-null.
 */
package unnamed;

import android.content.Context;

public final class TaskSchedulerBuilder {
    public JobDispatcher jobScheduler;
    public Context context;
    public Class<? extends DispatcherJobService> serviceClass = TaskService.class;
    public int periodSeconds = FirebaseTaskScheduler.defaultPeriodSeconds;
    public int flexSeconds = FirebaseTaskScheduler.defaultFlexSeconds;

    public final FirebaseTaskScheduler build() {
        if (this.jobScheduler == null) {
            this.jobScheduler = new JobDispatcher(
                    new JobDriver(Preconditions.checkNotNull(this.context)));
        }
        return new FirebaseTaskScheduler(this);
    }

    TaskSchedulerBuilder() {
    }
}
