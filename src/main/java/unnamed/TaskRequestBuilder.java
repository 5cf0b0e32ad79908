package unnamed;

import android.os.Bundle;

import com.google.android.apps.inputmethod.libs.framework.core.TaskSpec;

/** A task request being filled in; {@link #build} gives the {@link TaskSpec} to schedule. */
public final class TaskRequestBuilder {
  public final String tag;
  public final String runnerClassName;
  /** Replaces a scheduled task of the same tag. */
  public boolean updateCurrent;
  public Bundle extras = Bundle.EMPTY;
  public long periodMillis = -1L;
  public int retryPolicy;
  public long initialRetryMillis = -1L;
  public long maxRetryMillis = -1L;

  TaskRequestBuilder(String tag, String runnerClassName) {
    this.tag = tag;
    this.runnerClassName = runnerClassName;
  }

  /** A copy with the default backoff (30 s doubling up to an hour), the other fields kept. */
  public TaskRequestBuilder withDefaults() {
    TaskRequestBuilder copy = new TaskRequestBuilder(tag, runnerClassName);
    copy.updateCurrent = updateCurrent;
    copy.extras = extras;
    copy.periodMillis = periodMillis;
    copy.retryPolicy = 1;
    copy.initialRetryMillis = 30000L;
    copy.maxRetryMillis = 3600000L;
    return copy;
  }

  /** Makes the task periodic, run once every minPeriodMillis at least and maxPeriodMillis at most. */
  public TaskRequestBuilder setPeriod(int retryPolicy, long minPeriodMillis, long maxPeriodMillis) {
    Preconditions.checkArgument(minPeriodMillis > 0 && minPeriodMillis <= maxPeriodMillis,
        "Period bounds must be positive and ordered.");
    this.retryPolicy = retryPolicy;
    this.periodMillis = minPeriodMillis;
    return this;
  }

  public TaskSpec build() {
    TaskSpec.Builder builder = TaskSpec.newBuilder(runnerClassName, tag);
    builder.replaceCurrent = updateCurrent;
    builder.extras = extras == null ? Bundle.EMPTY : extras;
    if (initialRetryMillis > 0) {
      builder.setBackoffCriteria(retryPolicy, initialRetryMillis, maxRetryMillis);
    }
    if (periodMillis > 0) {
      builder.setPeriod(periodMillis);
    }
    return builder.build();
  }
}
