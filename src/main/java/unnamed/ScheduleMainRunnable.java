/*
 * A deferred call to scheduleOneOff under the constraints' superpacks-main tag.
 * notifyConstraintsWithAttempts builds it with a delay of 0, which selects Trigger.NOW.
 */
package unnamed;

final class ScheduleMainRunnable implements Runnable {
    public final FirebaseTaskScheduler scheduler;
    public final NetworkConstraints task;
    public final int delaySeconds;

    @Override
    public final void run() {
        this.scheduler.scheduleOneOff(this.task,
                NetworkConstraints.withSuffix(this.task, "superpacks-main"), this.delaySeconds);
    }

    ScheduleMainRunnable(FirebaseTaskScheduler scheduler, NetworkConstraints task, int delaySeconds) {
        this.scheduler = scheduler;
        this.task = task;
        this.delaySeconds = delaySeconds;
    }
}
