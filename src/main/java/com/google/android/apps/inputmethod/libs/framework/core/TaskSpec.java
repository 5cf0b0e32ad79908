package com.google.android.apps.inputmethod.libs.framework.core;

import android.os.Bundle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

import unnamed.Logger;
import unnamed.Preconditions;

/** Task message including a TaskParameters to be executed along with a policy
 * of periodic, timing window and exponential retry time.  Defaults are set so
 * that a simple one off task is built.
*/
public final class TaskSpec {
    static {
        // The result is unused.
        TimeUnit.SECONDS.toMillis(30L);
    }

    public final static long DEFAULT_WINDOW_MILLIS = TimeUnit.HOURS.toMillis(5L);

    /**
     * Also the builder's default max execution delay. build compares against it to tell whether a
     * periodic task changed that value.
     */
    public final static long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1L);          

    /**
     * 900,000 ms. Shorter periods are raised to this through the builder's default minimum.
     */
    public final static long MIN_PERIOD_MILLIS = TimeUnit.MINUTES.toMillis(15L);

    /**
     * 300,000 ms. Flex values below this are raised to it.
     */
    public final static long MIN_FLEX_MILLIS = TimeUnit.MINUTES.toMillis(5L);

    /**
     * 31,536,000,000 ms, which is beyond int range. It caps the period and the maximum retry
     * delay.
     */
    public final static long MAX_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(365L);

    /** The policy to retry. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RetryPolicy { }

    /** Supported network types. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkType { }

    /** Parameters passed to the task when it starts running. */
    public final TaskParameters parameters;

    /** Tag of the task. */
    public final String tag;

    /** The network type required by the task. */
    public final int networkType;

    /** Whether the task requires charging. Always false. */
    public final boolean requiresCharging;

    /**
     * Set only through Builder.setPeriod.
     */
    public final boolean isPeriodic;

    /** The interval in milliseconds at which a periodic task repeats. */
    public final long periodMillis;

    /** The policy to retry in case of failures. */
    public final int retryPolicy;

    /** Whether a flex time is set. */
    public final boolean hasPeriodicFlex;

    /** The flex time in milliseconds. It is less than the periodic time. */
    public final long flexMillis;

    /** The initial backoff delay in milliseconds. */
    public final long initialRetryMillis;

    /** The maximum backoff delay in milliseconds. */
    public final long maxRetryMillis;

    /** Whether the task persists across device reboots. Always false. */
    public final boolean isPersisted;

    /** The minimum delay before the task is executed. */
    public final long minLatencyMillis;

    /** The maximum delay before the task is executed. Defaults to
     * {@link #ONE_DAY_MILLIS}.
     */
    public final long maxExecutionMillis;

    /** True if the current task should replace the existing task with the same
     * tag, if present.
     */
    public final boolean replaceCurrent;

    /** Use {@link TaskSpec.Builder} to create instances. */
    TaskSpec(TaskSpec.Builder builder) {
        // Copies extras into a new Bundle, so later changes to the builder's Bundle are not seen
        // here.
        this.parameters = new TaskParameters(builder.className,
                new Bundle(builder.extras));

        this.tag = builder.tag;
        this.retryPolicy = builder.retryPolicy;
        this.initialRetryMillis = builder.initialRetryMillis;
        this.maxRetryMillis = builder.maxRetryMillis;
        this.isPeriodic = builder.isPeriodic;
        this.periodMillis = builder.periodMillis;
        this.flexMillis = builder.flexMillis;
        this.hasPeriodicFlex = builder.hasFlex;
        this.networkType = builder.networkType;
        // Fixed values, because the builder has no setting for these.
        this.requiresCharging = false;
        this.isPersisted = false;
        this.maxExecutionMillis = builder.maxExecutionMillis;
        this.minLatencyMillis = builder.minLatencyMillis;
        this.replaceCurrent = builder.replaceCurrent;
    }

    /** Returns a new instance of a builder for a given task. */
    public static TaskSpec.Builder newBuilder(String className, String extra) {
        // The second argument becomes the tag.
        return new TaskSpec.Builder(className, extra);
    }

    /** Builder for {@link TaskSpec}. */
    public static final class Builder {

        // Minimum allowed periods.
        public static long DEFAULT_MIN_PERIOD_MILLIS = MIN_PERIOD_MILLIS;
        /**
         * Static and not final, so changing either value changes the clamping in setPeriod for
         * every builder.
         */
        public static long DEFAULT_MIN_FLEX_MILLIS = MIN_FLEX_MILLIS;

        /** The class name of the task. */
        public final String className;

        public final String tag;
        public int retryPolicy;
        public long initialRetryMillis;
        public long maxRetryMillis;
        public boolean isPeriodic;
        public long periodMillis;
        public long flexMillis;
        public boolean hasFlex;
        public int networkType;
        public long maxExecutionMillis;
        public long minLatencyMillis;
        public boolean replaceCurrent;
        public Bundle extras;

        /** Constructs a new builder for building a {@link TaskSpec}.  */
        public Builder(String className, String extra) {
            this.className = className;
            this.tag = extra;
            this.retryPolicy = 0;
            // -1 marks a delay, period or latency that was not set.
            this.initialRetryMillis = -1L;
            this.maxRetryMillis = -1L;
            this.isPeriodic = false;
            this.periodMillis = -1L;
            this.flexMillis = -1L;
            this.extras = Bundle.EMPTY;
            this.hasFlex = false;
            this.networkType = 1;
            // build relies on this default, because a periodic task must still have it.
            this.maxExecutionMillis = ONE_DAY_MILLIS;
            this.minLatencyMillis = -1L;
            this.replaceCurrent = false;
        }


        public final TaskSpec.Builder setBackoffCriteria(int retryPolicy,
                long initialIntervalMillis, long maxIntervalMillis) {
            // Zero is rejected along with negatives.
            Preconditions.checkArgument(initialIntervalMillis > 0
                    && maxIntervalMillis > 0,
                    "Initial retry millis and maximum retry millis must be "
                    + "positive.");
            Preconditions.checkArgument(maxIntervalMillis <= MAX_INTERVAL_MILLIS,
                    "Maximum retry millis is too long.");
            // Equal values are rejected too.
            Preconditions.checkArgument(initialIntervalMillis < maxIntervalMillis,
                    "Maximum retry millis must be greater than initial retry "
                    + "millis.");

            // The given policy is ignored; policy 1 is always used.
            this.retryPolicy = 1;
            this.initialRetryMillis = initialIntervalMillis;
            this.maxRetryMillis = maxIntervalMillis;
            return this;
        }

        /**
         * Makes the task periodic. The period is raised to the minimum period
         * if it is shorter, and the flex time is a tenth of the period, but at
         * least the minimum flex time.
         *
         * @param periodMillis The new interval in milliseconds.
         */
        public final TaskSpec.Builder setPeriod(long periodMillis) {
            // Taken from the requested period before clamping, in float, so the tenth is rounded
            // for very long periods. Example: 20 min (1,200,000 ms) gives 120,000, which is then
            // raised to 300,000.
            long flex = (long) (periodMillis * 0.1f);

            Preconditions.checkArgument(periodMillis > 0,
                    "Period millis must be positive.");
            Preconditions.checkArgument(periodMillis <= MAX_INTERVAL_MILLIS,
                    "Period interval is too long.");

            if (periodMillis < DEFAULT_MIN_PERIOD_MILLIS) {
                this.periodMillis = DEFAULT_MIN_PERIOD_MILLIS;
                Logger.log("TaskSpec", "The periodic time will be set as the min "
                       + "interval %s", DEFAULT_MIN_PERIOD_MILLIS);
            } else {
                this.periodMillis = periodMillis;
           }

            if (flex < DEFAULT_MIN_FLEX_MILLIS) {
                this.flexMillis = DEFAULT_MIN_FLEX_MILLIS;
                Logger.log("TaskSpec", "The flex time will be set as the min interval"
                        + " %s", DEFAULT_MIN_FLEX_MILLIS);
            } else {
                this.flexMillis = flex;
            }

            // With the default minimums this always passes, since flex is max(period / 10, 5 min)
            // and the period is at least 15 min. If it throws, periodMillis and flexMillis stay
            // changed while isPeriodic stays false.
            Preconditions.checkArgument(flexMillis < this.periodMillis,
                  "Flex time must be less than period.");

            this.isPeriodic = true;
            this.hasFlex = true;
            return this;
        }

        public final TaskSpec build() {
          if (isPeriodic) {
                // Periodic tasks must keep the default max execution delay and min latency.
                Preconditions.checkArgument(maxExecutionMillis == ONE_DAY_MILLIS
                        && minLatencyMillis == -1L,
                        "Cannot set max execution delay or min latency for "
                        + "periodic task.");
          } else {
                // The check is strict. With the defaults, 1 day against -1 passes.
                Preconditions.checkArgument(maxExecutionMillis > minLatencyMillis,
                        "Max execution cannot be less than min latency.");
          }

          return new TaskSpec(this);
      }
    }

}
