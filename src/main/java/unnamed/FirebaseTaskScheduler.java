/*
 * Schedules and cancels dispatcher jobs for a set of network constraints through a JobDispatcher.
 * On a first attempt, notifyConstraintsWithAttempts offers an immediate main job to a shared
 * static buffer. On a later attempt it schedules a delayed one-off job. In both cases it then
 * reschedules a recurring periodic job. notifyConstraints clears the buffered call and cancels the
 * periodic, main and delayed jobs by tag, in that order. Each tag is the constraints plus a
 * suffix.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public final class FirebaseTaskScheduler implements ConstraintListener {
    public static final FluentLogger logger = LoggerHolder.logger;
    public final JobDispatcher jobScheduler;
    public final Class<? extends DispatcherJobService> serviceClass;
    public final int periodSeconds;
    public final int flexSeconds;
    /**
     * Static, so every instance and removeBufferedCall share one buffer. The static block creates
     * it with five minutes in milliseconds (300000), 4 and the removal logger.
     */
    public static ThrottledCallBuffer<NetworkConstraints> droppedCalls;
    public static final int defaultPeriodSeconds = (int) TimeUnit.HOURS.toSeconds(4);
    public static final int defaultFlexSeconds = (int) TimeUnit.HOURS.toSeconds(1);

    static {
        // Buffered schedule calls; removals are logged.
        droppedCalls = new ThrottledCallBuffer<>(TimeUnit.MINUTES.toMillis(5), 4, DroppedCallLogger.INSTANCE);
    }

    /**
     * Unmetered picks 1 instead of 2, and charging adds 4 as a second entry. For example,
     * unmetered with charging gives {1, 4}.
     */
    private static int[] networkConstraints(NetworkConstraints spec) {
        if (spec.requiresUnmeteredNetwork() && spec.requiresCharging()) {
            return new int[]{1, 4};
        } else if (!spec.requiresUnmeteredNetwork() && spec.requiresCharging()) {
            return new int[]{2, 4};
        } else if (spec.requiresUnmeteredNetwork() && !spec.requiresCharging()) {
            return new int[]{1};
        } else {
            return new int[]{2};
        }
    }

    public static TaskSchedulerBuilder builder() {
        return new TaskSchedulerBuilder();
    }

    @Override
    public final void notifyConstraintsWithAttempts(NetworkConstraints spec, int numAttempts) throws CacheOperationException {
        try {
            // When offer returns false, this call schedules no main job itself and only logs the
            // drop, along with the buffer's count for spec.
            if (numAttempts == 0) {
                // The runnable carries numAttempts, which is 0 here. When it runs, scheduleOneOff
                // therefore uses Trigger.NOW under the superpacks-main tag.
                if (!droppedCalls.offer(spec, new ScheduleMainRunnable(this, spec, numAttempts))) {
                    logger.a(Level.CONFIG)
                            .a("com/google/android/libraries/micore/superpacks/scheduling/FirebaseTaskScheduler",
                                    "schedule", 143, "FirebaseTaskScheduler.java")
                            .a("Dropped schedule call for %s (dropped so far: %d)",
                                    spec, droppedCalls.droppedCount(spec));
                }
            } else {
                // The attempt count is passed as the delay in seconds, so attempt 3 passes 3 as
                // both values to Trigger.executionWindow.
                scheduleOneOff(spec,
                        NetworkConstraints.withSuffix(spec, "superpacks-delayed"), numAttempts);
            }

            // The periodic job is always (re)scheduled.
            JobBuilder builder = jobScheduler.newJobBuilder().setService(serviceClass);
            builder.tag = NetworkConstraints.withSuffix(spec, "superpacks-periodic");
            builder.constraints = networkConstraints(spec);
            builder.recurring = true;
            // With the defaults, 14400 - 3600 = 10800, so the window runs from 3 to 4 hours.
            builder.trigger = Trigger.executionWindow(periodSeconds - flexSeconds, periodSeconds);
            builder.lifetime = 2;
            // The new periodic job replaces the existing one with the same tag instead of adding
            // another.
            builder.replaceCurrent = true;

            Job job = builder.build();
            // The delayed one-off job above also runs inside this try, so its
            // ScheduleFailedException is wrapped the same way.
            jobScheduler.mustSchedule(job);
        } catch (ScheduleFailedException operationFailedException) {
            // Only ScheduleFailedException is wrapped; any other exception from scheduling passes
            // through unchanged.
            throw new CacheOperationException("Failed to schedule job: 16842755", operationFailedException);
        }
    }

    /**
     * A running periodic job clears its buffered schedule call. Jobs whose getTrigger() is not an
     * ExecutionWindowTrigger leave the buffer untouched, matching the test TaskService uses to
     * mark a job periodic.
     */
    public static void removeBufferedCall(DispatcherJobParameters job) {
        if (job.getTrigger() instanceof ExecutionWindowTrigger) {
            NetworkConstraints constraints = NetworkConstraints.fromTriggerFlags(job);
            droppedCalls.remove(constraints);
        }
    }

    /**
     * The buffered call is removed before any cancel can fail. A nonzero cancel code throws at
     * once, which leaves any later tags in the order still scheduled.
     */
    @Override
    public final void notifyConstraints(NetworkConstraints spec) throws JobCancelException {
        String periodicTag = NetworkConstraints.withSuffix(spec, "superpacks-periodic");
        droppedCalls.remove(spec);
        // Any code other than 0 ends up in the message, for example "Failed to cancel job <tag>:
        // 2".
        int returnCode = jobScheduler.cancel(periodicTag);
        if (returnCode != 0) {
            throw new JobCancelException(
                    new StringBuilder(34 + String.valueOf(periodicTag).length()).append(
                            "Failed to cancel job ").append(periodicTag).append(
                            ": ").append(returnCode).toString());
        }
        String mainTag = NetworkConstraints.withSuffix(spec, "superpacks-main");
        returnCode = jobScheduler.cancel(mainTag);
        if (returnCode != 0) {
            throw new JobCancelException(
                    new StringBuilder(34 + String.valueOf(mainTag).length()).append(
                            "Failed to cancel job ").append(mainTag).append(
                            ": ").append(returnCode).toString());
        }
        String delayedTag = NetworkConstraints.withSuffix(spec, "superpacks-delayed");
        returnCode = jobScheduler.cancel(delayedTag);
        if (returnCode != 0) {
            throw new JobCancelException(
                    new StringBuilder(34 + String.valueOf(delayedTag).length()).append(
                            "Failed to cancel job ").append(delayedTag).append(
                            ": ").append(returnCode).toString());
        }
    }

    /**
     * Callers pass either the superpacks-main tag from the buffered runnable or the
     * superpacks-delayed tag together with the attempt count.
     */
    final void scheduleOneOff(NetworkConstraints spec, String tag, int delaySeconds) {
        logger.a(Level.CONFIG)
                .a("com/google/android/libraries/micore/superpacks/scheduling/FirebaseTaskScheduler",
                        "doScheduleOneOff", 217, "FirebaseTaskScheduler.java")
                .a("Scheduling one-off job for %s with delay: %s", spec, delaySeconds);
        JobTrigger delay;
        boolean useWindow;
        // Zero means Trigger.NOW is used and replaceCurrent is false. Any other value gives both
        // bounds as delaySeconds.
        if (delaySeconds == 0) {
            delay = Trigger.NOW;
            useWindow = false;
        } else {
            delay = Trigger.executionWindow(delaySeconds, delaySeconds);
            useWindow = true;
        }

        // The job targets serviceClass, which TaskService.buildScheduler sets to its own runtime
        // class.
        JobBuilder builder = jobScheduler.newJobBuilder().setService(serviceClass);
        builder.tag = tag;
        builder.constraints = networkConstraints(spec);
        // Built like the periodic job except for the tag, recurring = false and the delay values.
        builder.recurring = false;
        builder.trigger = delay;
        builder.lifetime = 2;
        builder.replaceCurrent = useWindow;

        Job job = builder.build();
        jobScheduler.mustSchedule(job);
    }

    /**
     * Only jobScheduler is checked for null. TaskSchedulerBuilder.build creates one when it is
     * unset, and the period and flex are copied unchecked.
     */
    FirebaseTaskScheduler(TaskSchedulerBuilder builder) {
        this.jobScheduler = Preconditions.checkNotNull(builder.jobScheduler);
        this.serviceClass = builder.serviceClass;
        this.periodSeconds = builder.periodSeconds;
        this.flexSeconds = builder.flexSeconds;
    }
}
